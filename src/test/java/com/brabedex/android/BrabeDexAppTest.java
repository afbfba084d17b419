/*
 * Checks, under Robolectric, that the application built from the manifest is a BrabeDexApp, that
 * Helper.init leads to resource access on a separate thread that finishes without an uncaught
 * exception, and that integer user values saved through BrabeDexApp read back, with 0 for a key
 * never saved. The first test sees the worker thread only through the wrapper context's
 * getResources override.
 */
package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BrabeDexAppTest {

    @Test
    public void appFromTheManifestRunsTheNativeSetupOnANewThread() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BrabeDexApp);

        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Opens when the overridden getResources first runs, handing the test the calling thread;
        // await fails the test if that has not happened within 10 s.
        CountDownLatch parsing = new CountDownLatch(1);
        Helper.init(new ContextWrapper(app) {
            // Only parseLanguageFile asks for the resources, and only the native setApp calls it.
            @Override
            public Resources getResources() {
                // Set on the calling thread before anything else, so an exception thrown later on
                // that thread is kept in failure for the final null check.
                Thread.currentThread().setUncaughtExceptionHandler((t, e) -> failure.set(e));
                worker.set(Thread.currentThread());
                parsing.countDown();
                return super.getResources();
            }
        });
        assertTrue(parsing.await(10, TimeUnit.SECONDS));
        // join waits up to 10 s; isAlive false then shows the worker ended, and assertNotSame
        // shows it was not the test's own thread.
        worker.get().join(10000);
        assertFalse(worker.get().isAlive());
        assertNotSame(Thread.currentThread(), worker.get());
        assertNull(failure.get());   // setApp2 ran after setApp
    }

    @Test
    public void userValuesReadBackAndAnAbsentKeyIsZero() {
        Context app = RuntimeEnvironment.getApplication();
        // Two keys are saved so the reads show that each key keeps its own value.
        BrabeDexApp.saveUserInfo(app, "level", 7);
        BrabeDexApp.saveUserInfo(app, "coins", 1200);
        assertEquals(7, BrabeDexApp.getUserInfo(app, "level"));
        assertEquals(1200, BrabeDexApp.getUserInfo(app, "coins"));
        assertEquals(0, BrabeDexApp.getUserInfo(app, "absent"));
    }
}
