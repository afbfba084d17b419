/*
 * Unity activity that covers the player with a splash image chosen by screen orientation, and
 * removes it three seconds later through a delayed Runnable on a main-thread Handler. Background
 * music uses one static MediaPlayer reading an asset file. onPause, onStop and stopMusic all
 * release that player and set it to null, so the next startMusic builds a fresh one.
 */
package com.brabedex.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.unity3d.player.UnityPlayerActivity;
import com.yd.jzhznsw.mi.R;

import java.io.IOException;

public class UnityGameActivity extends UnityPlayerActivity {

    ImageView imageView;

    /**
     * Only HANDLER_MSG_CALLJAVA is handled, and that case does nothing.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_CALLJAVA:
                    break;
            }
        }
    };

    /**
     * imageView stays non-null after removal, so every onResume posts this Runnable again and the
     * removal call repeats.
     */
    private Runnable runnable = new Runnable() {
        // 移除启动图
        @Override
        public void run() {
            if (imageView != null) {
                mUnityPlayer.removeViewFromPlayer(imageView);
            }
        }
    };
    @Override
    protected void onCreate(Bundle bundle) {
        // This must come before super.onCreate, because a window feature can't be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);

        imageView = new ImageView(this);
        int orientation = getResources().getConfiguration().orientation;
        int resourceId = orientation == Configuration.ORIENTATION_PORTRAIT ? R.drawable.exo_styled_controls_speed : R.drawable.exo_styled_controls_shuffle_on;
        imageView.setImageResource(resourceId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mUnityPlayer.addViewToPlayer(imageView, false);
        // The 3000 ms delay restarts from zero after each pause, since onPause cancels it and
        // onResume posts it again.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps a pending splash removal from running while the activity is paused.
        handler.removeCallbacks(runnable);
        try {
            if (UnityGameActivity.player != null) {
                UnityGameActivity.player.reset();
                UnityGameActivity.player.release();
                UnityGameActivity.player = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (imageView != null) {
            handler.postDelayed(runnable, 3000);
        }

        // first starts false, so music begins here only once something sets it to true.
        if (first) {
            startMusic(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (UnityGameActivity.player != null) {
                UnityGameActivity.player.reset();
                UnityGameActivity.player.release();
                UnityGameActivity.player = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * context is not used.
     */
    public static void stopMusic(Context context) {
        if (UnityGameActivity.player != null) {
            UnityGameActivity.player.reset();
            UnityGameActivity.player.release();
            UnityGameActivity.player = null;
        }
    }

    /**
     * An existing player just resumes. Otherwise a new player reads the asset through its offset
     * and length, is prepared synchronously, and starts. Only IOException is caught.
     */
    public static void startMusic(Context context) {
        try {
            if (UnityGameActivity.player != null) {
                UnityGameActivity.player.start();
                return;
            }
            UnityGameActivity.player = new MediaPlayer();
            UnityGameActivity.assetManager = context.getAssets();
            String path = decrypt_string.decrypt(new int[]{61937, 144, 144, 223, 156, 129, 194});
            AssetFileDescriptor descriptor = assetManager.openFd(path);
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            player.prepare();
            player.start();
            // When the first play ends, the listener restarts the track and turns on looping, so
            // later plays repeat with no further callbacks.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer m) {
                    UnityGameActivity.player.start();
                    UnityGameActivity.player.setLooping(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and starts a new player on every call, with no completion listener, so the track
     * plays only once.
     */
    public void prepareMusic() {
        UnityGameActivity.player = new MediaPlayer();
        UnityGameActivity.assetManager = this.getAssets();

        try {
            String path = decrypt_string.decrypt(new int[]{15328, 129, 129, 206, 141, 144, 211});
            AssetFileDescriptor assetFileDescriptor = UnityGameActivity.assetManager.openFd(path);
            UnityGameActivity.player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            UnityGameActivity.player.prepare();
            UnityGameActivity.player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Message code checked by the Handler above.
     */
    final static int HANDLER_MSG_CALLJAVA = 1000;
    private static MediaPlayer player;
    private static AssetManager assetManager;
    public static boolean first = false;
}
