/*
 * Tests PandaFloatHelper on a UnityGameActivity. The helper is expected to add a full-width
 * FrameLayout to the content view holding one ArcTextImageView that docks half past a screen edge,
 * tilted, shrunk and faded, returns to full size when pressed, follows drags kept within the
 * screen and snaps to the nearer side on release. Touches are synthesized MotionEvents in screen
 * coordinates sent to the container. Each test starts from a fresh activity with the panda shown
 * and the main looper idled.
 */
package com.dornelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brabedex.android.UnityGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PandaFloatHelperTest {
    private UnityGameActivity activity;
    private ViewGroup content;
    private PandaFloatHelper helper;
    private int size;

    @Before
    public void showPanda() {
        activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // 60 dp in pixels, the width the tests expect the panda to have.
        size = Math.round(60 * activity.getResources().getDisplayMetrics().density);
        helper = new PandaFloatHelper(activity);
        helper.setArcText("Panda");
        helper.show(0);
        ShadowLooper.idleMainLooper();
    }

    private FrameLayout container() {
        // Assumes show appends its container after the activity's own content, so it is the last
        // child.
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    private ArcTextImageView panda() {
        return (ArcTextImageView) container().getChildAt(0);
    }

    private boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are both the current uptime; the return value tells whether the
        // container took the event.
        return container().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // A point on the upper part of the panda as it is shown, docked, shrunk and turned.
    private float[] onPanda() {
        int[] loc = new int[2];
        container().getLocationOnScreen(loc);
        // Container's screen position plus the panda's offset inside it, plus 30% of size each
        // way, lands inside the panda near its top-left.
        return new float[]{loc[0] + panda().getX() + size * 0.3f, loc[1] + panda().getY() + size * 0.3f};
    }

    @Test
    public void showAddsOneContainerWithThePandaDockedHalfPastTheRightEdge() {
        // A second show must not add another container: the content keeps its own child plus one.
        helper.show(1);
        assertEquals(2, content.getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container().getLayoutParams().width);
        assertEquals(size, panda().getLayoutParams().width);
        assertFalse(content.getClipChildren());

        ArcTextImageView panda = panda();
        // Docked right: x = width − size/2 puts half the panda past the edge and y = (height −
        // size)/2 centres it; rotation −50, scale 0.8 and alpha 0.5 are the docked look.
        assertEquals(content.getWidth() - size / 2f, panda.getX(), 0.01f);
        assertEquals((content.getHeight() - size) / 2f, panda.getY(), 0.01f);
        assertEquals(-50f, panda.getRotation(), 0.01f);
        assertEquals(0.8f, panda.getScaleX(), 0.01f);
        assertEquals(0.5f, panda.getAlpha(), 0.01f);
    }

    @Test
    public void dragMovesThePandaWithinTheScreenAndReleaseSnapsItToTheNearerSide() {
        float[] at = onPanda();
        assertTrue(touch(MotionEvent.ACTION_DOWN, at[0], at[1]));
        // The press restores scale 1, and a 10 px move leaves x unchanged, too small to start a
        // drag.
        assertEquals(1f, panda().getScaleX(), 0.01f);
        touch(MotionEvent.ACTION_MOVE, at[0] - 10, at[1]);
        assertEquals(content.getWidth() - size / 2f, panda().getX(), 0.01f);

        // A 1000 px move up-left is clamped at x = −size/2 and y = 0. Moving back 60 px right then
        // gives x = 60 − size/2, so after a clamp later moves count from the clamped spot, not
        // from the finger.
        touch(MotionEvent.ACTION_MOVE, at[0] - 1000, at[1] - 1000);
        assertEquals(-size / 2f, panda().getX(), 0.01f);
        assertEquals(0f, panda().getY(), 0.01f);
        touch(MotionEvent.ACTION_MOVE, at[0] - 940, at[1] - 1000);
        assertEquals(60 - size / 2f, panda().getX(), 0.01f);

        touch(MotionEvent.ACTION_UP, at[0] - 940, at[1] - 1000);
        // Released at x = 60 − size/2, nearer the left, so it snaps to −size/2 there; 300 ms lets
        // the snap complete, and the left dock mirrors the rotation to +50.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(-size / 2f, panda().getX(), 0.01f);
        assertEquals(50f, panda().getRotation(), 0.01f);
        assertEquals(0.8f, panda().getScaleX(), 0.01f);
        assertEquals(0.5f, panda().getAlpha(), 0.01f);
    }

    @Test
    public void clickRunsTheListenerAndAPressOffThePandaIsNotTaken() {
        int[] clicks = {0};
        helper.setOnPandaClickListener(() -> clicks[0]++);
        // A press at (1, 1), off the panda, is not taken by the container.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 1, 1));

        float[] at = onPanda();
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        // A 5 px slip between DOWN and UP still counts as one click, and after 300 ms the panda is
        // back docked on the right.
        touch(MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5);
        assertEquals(1, clicks[0]);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(content.getWidth() - size / 2f, panda().getX(), 0.01f);
    }

    @Test
    public void expandRestoresFullSizeInPlaceAndDestroyTakesThePandaAway() {
        // expand keeps x but resets scale, rotation and alpha to full size; destroy removes the
        // container and turns content clipping back on, and right after show(0), with the looper
        // not idled, the content still has only its own child.
        float x = panda().getX();
        helper.expand();
        assertEquals(x, panda().getX(), 0.01f);
        assertEquals(1f, panda().getScaleX(), 0.01f);
        assertEquals(0f, panda().getRotation(), 0.01f);
        assertEquals(1f, panda().getAlpha(), 0.01f);

        helper.destroy();
        assertEquals(1, content.getChildCount());
        assertTrue(content.getClipChildren());
        helper.show(0);
        assertEquals(1, content.getChildCount());
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void arcTextIsDrawnAlongTheArcThatItsSettingsChoose() {
        ArcTextImageView view = new ArcTextImageView(activity);
        // Laid out by hand at 120 × 120 so it can draw without being attached; each setting is
        // checked by comparing against the previous bitmap.
        view.layout(0, 0, 120, 120);
        Bitmap plain = drawn(view);
        view.setArcText("Panda");
        Bitmap top = drawn(view);
        assertFalse(top.sameAs(plain));
        view.setHeadToCenter(true);
        assertFalse(drawn(view).sameAs(top));
        view.setHeadToCenter(false);

        // Midpoint 0 + 180/2 = 90° and sin 90° = 1 > 0, so with clockwise text keepUpright flips
        // the direction and the drawing changes; the default range 180 + 180/2 = 270° gives sin =
        // −1 and no flip.
        view.setArcRange(0, 180);
        Bitmap bottom = drawn(view);
        assertFalse(bottom.sameAs(top));
        view.setKeepUpright(true);
        assertFalse(drawn(view).sameAs(bottom));
    }

    @Test
    public void arcTextStyleSetBeforeShowReachesThePanda() {
        // The panda from setup is destroyed and a new helper made so the shadow is set before
        // show; the shown panda's drawing then changes when the shadow is turned off, showing the
        // setting reached it.
        helper.destroy();
        helper = new PandaFloatHelper(activity);
        helper.setArcText("Panda");
        helper.setArcTextShadowEnabled(true);
        helper.show(0);
        ShadowLooper.idleMainLooper();
        Bitmap shadowed = drawn(panda());
        helper.setArcTextShadowEnabled(false);
        assertFalse(drawn(panda()).sameAs(shadowed));
    }
}
