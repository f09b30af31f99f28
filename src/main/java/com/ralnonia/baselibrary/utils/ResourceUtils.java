/*
 * Forwards colour lookup to ColorUtils.
 */
package com.ralnonia.baselibrary.utils;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getColor(int colorResId) {
        return ColorUtils.getColor(colorResId);
    }
}
