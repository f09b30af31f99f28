/*
 * Parses JSON into a class through one shared Gson instance, which can be reused across calls.
 */
package com.ralnonia.baselibrary.utils;

import com.google.gson.Gson;

public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
