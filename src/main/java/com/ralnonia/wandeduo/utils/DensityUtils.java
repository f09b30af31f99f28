package com.ralnonia.wandeduo.utils;

import android.content.Context;

/**
 * Screen sizes and px/dp conversion for the ad sizes, which the ad SDKs take in dp.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /** In px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int px2dip(Context context, float px) {
        // Adding 0.5 rounds to the nearest dp. For example, 1080px at density 3 gives 360.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
