/*
 * Logs long messages in chunks, but log never prints, because DEBUG is a constant false.
 */
package com.brabedex.android;

import android.util.Log;

public class Logger {
    private static final String TAG = "BigAndroid";   // 日志输出时的TAG
    private static final boolean DEBUG = false;    // 是否需要打印日志

    /**
     * With tag "BigAndroid", chunks hold 1991 characters, so a 4000-character message logs two
     * info chunks plus an 18-character error-level remainder.
     */
    public static void i(String tag, String msg) { //信息太长,分段打印
        //因为 String 的 length 是字符数量不是字节数量所以为了防止中文字符过多，
        //  把 4*1024 的 MAX 字节打印长度改为 2001 字符数
        int max_str_length = 2001 - tag.length();

        //超过最大长度时
        while (msg.length() > max_str_length) {
            Log.i(tag, msg.substring(0, max_str_length));
            msg = msg.substring(max_str_length);
        }
//剩余部分
        Log.e(tag, msg);
    }

    public static void log(String msg) {
        if (DEBUG)
            Logger.i(TAG, msg);
    }
}
