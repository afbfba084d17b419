/*
 * Checks Logger through Robolectric's ShadowLog: how a 4000-character message under tag BigAndroid
 * is split into log entries, and that log writes nothing while debug is off.
 */
package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void longMessageGoesOutInInfoChunksThenTheRestAtErrorLevel() {
        Logger.i("BigAndroid", "x".repeat(4000));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BigAndroid");
        // 4000 characters come out as 1991 + 1991 at INFO and the remaining 18 at ERROR: 1991 × 2
        // = 3982 and 4000 − 3982 = 18.
        assertEquals(3, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals(1991, logs.get(0).msg.length());
        assertEquals(Log.INFO, logs.get(1).type);
        assertEquals(1991, logs.get(1).msg.length());
        assertEquals(Log.ERROR, logs.get(2).type);
        assertEquals(18, logs.get(2).msg.length());
    }

    @Test
    public void logIsOffWhileDebugIsFalse() {
        Logger.log("message");
        assertTrue(ShadowLog.getLogsForTag("BigAndroid").isEmpty());
    }
}
