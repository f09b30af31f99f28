/*
 * Wraps one private SharedPreferences file. Each getInstance makes a light wrapper through the
 * application context. The system returns the same preferences for the same name in a process, so
 * all wrappers share data.
 */
package com.ralnonia.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. The put and remove calls return the editor, so each change takes
 * effect on its apply().
 */
public final class SPUtils {
    private static final String SP_NAME = "sp_app";
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance(Context context) {
        // The application context keeps no activity alive.
        return new SPUtils(context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * Each put opens its own editor, so separate puts need their own apply(); chaining puts on one
     * returned editor saves them together.
     */
    public SharedPreferences.Editor putString(String key, String value) {
        return sp.edit().putString(key, value);
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        return sp.edit().putInt(key, value);
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return sp.edit().putBoolean(key, value);
    }

    public SharedPreferences.Editor remove(String key) {
        return sp.edit().remove(key);
    }
}
