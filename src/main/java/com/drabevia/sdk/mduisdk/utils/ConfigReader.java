package com.drabevia.sdk.mduisdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's configuration (its app id and ad ids, by the Constants keys), kept for the app. */
public final class ConfigReader {
    private final SharedPreferences prefs;

    private ConfigReader(Context context) {
        // Uses the application context, so a reader never holds an activity.
        prefs = context.getApplicationContext().getSharedPreferences("mdui_config", Context.MODE_PRIVATE);
    }

    public static ConfigReader getInstance(Context context) {
        // A new reader on every call. All readers share the "mdui_config" file, so a value one
        // writes is seen by the next.
        return new ConfigReader(context);
    }

    public String getString(String key) {
        // A key that was never set reads as "".
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the value can be read at once.
        prefs.edit().putString(key, value).apply();
    }
}
