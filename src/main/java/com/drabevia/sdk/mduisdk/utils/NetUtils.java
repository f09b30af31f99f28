package com.drabevia.sdk.mduisdk.utils;

import android.content.Context;

/** Sizes of this device's screen. */
public final class NetUtils {
    private NetUtils() {
    }

    /** In pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
