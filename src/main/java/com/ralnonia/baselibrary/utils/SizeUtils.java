package com.ralnonia.baselibrary.utils;

import android.util.DisplayMetrics;

/**
 * Unit conversions with the app's display metrics, rounded to the nearest pixel.
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel; for example, 3dp × 2.625 = 7.875, plus 0.5 gives
        // 8.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        // scaledDensity includes the user's font scale.
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    /**
     * The height of a view as wide as the screen less minusWidth, at the given height/width ratio:
     * e.g. ratio 0.5 on a 1080px screen less 104px gives 488.
     */
    public static int getHeight(float ratio, int minusWidth) {
        return (int) ((metrics().widthPixels - minusWidth) * ratio);
    }

    private static DisplayMetrics metrics() {
        return Utils.getContext().getResources().getDisplayMetrics();
    }
}
