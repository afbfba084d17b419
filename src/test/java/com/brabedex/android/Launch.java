/*
 * The start: Robolectric, as Android's host here, creates the manifest's Application and then the
 * launcher activity, and the game script's part builds the floating panda on it. Screenshots of
 * the screen at once (the splash) and after 3 s (the bare player view) go under target/.
 * Run with `mvn -q test -Dtest=Launch`; `mvn test` does not pick it up, since it is not a test.
 */
package com.brabedex.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dornelia.common.PandaFloatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

        // The game script's part: a floating panda with a short arc text.
        PandaFloatHelper panda = new PandaFloatHelper(activity);
        panda.setArcText("Tap me!");
        panda.show(0);
        ShadowLooper.idleMainLooper();

        screenshot(activity, "launch-0s.png");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        screenshot(activity, "launch-3s.png");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
