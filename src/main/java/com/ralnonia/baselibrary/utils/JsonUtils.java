package com.ralnonia.baselibrary.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one top-level value from a JSON object text; a missing key, a wrong type or bad JSON gives
 * the default (-1 or "").
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static int getInt(String json, String key) {
        try {
            // getInt also converts numeric text, so "5" gives 5; a stored -1 looks the same as a
            // missing key.
            return new JSONObject(json).getInt(key);
        } catch (JSONException | NullPointerException e) {
            return -1;
        }
    }

    public static String getString(String json, String key) {
        try {
            // A number is returned as its text.
            return new JSONObject(json).getString(key);
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }
}
