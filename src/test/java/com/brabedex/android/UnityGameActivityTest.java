/*
 * Drives UnityGameActivity through Robolectric's lifecycle controller to check its splash and
 * music. The splash is an ImageView placed on the UnityPlayer, its drawable picked by orientation,
 * and the tests expect it detached after 3 s of main-looper time, with a pause holding that
 * countdown. Music is followed through the private static player field, expected non-null once
 * made and null after each release path.
 */
package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;
import com.yd.jzhznsw.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UnityGameActivityTest {

    /**
     * Shared by both orientation tests: checks there is no action bar and the splash's drawable
     * resource, crop scaling and parent, then advances the looper 3 s and expects the splash
     * detached.
     */
    private static void splashShowsThenGoes(int drawable) {
        UnityGameActivity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        ImageView splash = activity.imageView;
        assertNull(activity.getActionBar());
        assertEquals(drawable, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertEquals(ImageView.ScaleType.CENTER_CROP, splash.getScaleType());
        assertTrue(splash.getParent() instanceof UnityPlayer);

        // Advances the main looper's clock by 3 s, running delayed posts that fall due in that
        // time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(splash.getParent());
    }

    @Test
    @Config(qualifiers = "port")
    public void portraitSplashIsRemovedAfterThreeSeconds() {
        splashShowsThenGoes(R.drawable.exo_styled_controls_speed);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSplashIsRemovedAfterThreeSeconds() {
        splashShowsThenGoes(R.drawable.exo_styled_controls_shuffle_on);
    }

    @Test
    public void pauseHoldsTheSplashUntilResumeAndThreeSecondsMore() {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        ImageView splash = controller.get().imageView;
        // 1 s of the 3 s passes, then a pause and 5 s more; 6 s in total would have removed it, so
        // the splash still being there shows the pause stops the countdown. After resume a further
        // 3 s removes it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.pause();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotNull(splash.getParent());

        controller.resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(splash.getParent());
    }

    private static MediaPlayer player() throws Exception {
        // get(null) is possible because the field is static.
        Field player = UnityGameActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        return (MediaPlayer) player.get(null);
    }

    // The music asset's name is hidden, so nothing plays here; the player is still made and released.
    @Test
    public void musicStartsOnResumeWhenFirstAndIsReleasedOnPauseStopAndStopMusic() throws Exception {
        // Static flag set so music starts on resume, and put back in finally so it does not carry
        // into other tests.
        UnityGameActivity.first = true;
        try {
            ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
            // Three pairs, each a way of making the player (resume, startMusic, prepareMusic)
            // followed by a way of releasing it (pause, stopMusic, stop).
            assertNotNull(player());
            controller.pause();
            assertNull(player());

            UnityGameActivity.startMusic(controller.get());
            assertNotNull(player());
            UnityGameActivity.stopMusic(controller.get());
            assertNull(player());

            controller.get().prepareMusic();
            assertNotNull(player());
            controller.stop();
            assertNull(player());
        } finally {
            UnityGameActivity.first = false;
        }
    }
}
