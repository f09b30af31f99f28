/*
 * Stores SDK strings in a private preferences file named zj_sdk. Access goes through one
 * process-wide instance, created on the first getInstance call; only that first caller's context
 * is used.
 */
package com.zj.zjsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public final class SdkPreferences {
    private static SdkPreferences instance;
    private final SharedPreferences sp;

    private SdkPreferences(Context context) {
        // Taking the application context means the static instance never holds a passed activity.
        sp = context.getApplicationContext().getSharedPreferences("zj_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized SdkPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SdkPreferences(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, and a getString right after already sees the new
        // value.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
