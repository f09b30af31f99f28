/*
 * Reads the screen's size in pixels from the context's resource display metrics.
 */
package com.zj.zjsdk.utils;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** In px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * In px as well, from the same display metrics as the width.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
