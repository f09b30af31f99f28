package com.drabevia.sdk.mduisdk.utils;

import android.content.Context;

/** The host app's name, as its launcher shows it. */
public final class AppNameUtils {
    private AppNameUtils() {
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
