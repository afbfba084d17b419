/*
 * Plain stand-in for the Unity engine's player view (the engine and its renderer are not rebuilt):
 * a FrameLayout that the activity can put views on and take them off again.
 */
package com.unity3d.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public void addViewToPlayer(View view, boolean bringToFront) {
        addView(view);
    }

    public void removeViewFromPlayer(View view) {
        removeView(view);
    }
}
