/*
 * Loads a native library when the class loads and starts Helper.init at the earliest app hook. It
 * also reads and writes values in a private preferences file named after the package plus a fixed
 * suffix.
 */
package com.brabedex.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;

public class BrabeDexApp extends Application {

    static {
        System.loadLibrary(decrypt_string.decrypt(new int[]{54042, 116, 123, 110, 115, 108, 127, 55, 118, 115, 120}));
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // attachBaseContext runs before onCreate, so the native setup thread starts as early as
        // the app allows.
        Helper.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Returns 0 when key is absent.
     */
    public static long getUserInfo(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + decrypt_string.decrypt(new int[]{9772, 2, 90, 30, 2, 92, 64, 77, 85, 73, 94, 92, 94, 73, 74, 95}), MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public static void saveUserInfo(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + decrypt_string.decrypt(new int[]{3730, 188, 228, 160, 188, 226, 254, 243, 235, 247, 224, 226, 224, 247, 244, 225}), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // commit writes synchronously and blocks until it finishes.
        editor.commit();
    }
}
