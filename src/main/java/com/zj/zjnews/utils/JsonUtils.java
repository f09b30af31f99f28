package com.zj.zjnews.utils;

import org.json.JSONObject;

/** Reading JSON answers without their exceptions. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The value under the key as text (an array or object as its JSON); "" when absent. */
    public static String getString(JSONObject json, String key) {
        // A null json also gives "", so callers need no null check.
        return json == null ? "" : json.optString(key, "");
    }
}
