/*
 * Turns a colour resource id, through the library context, or a colour string into a colour int.
 */
package com.ralnonia.baselibrary.utils;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(Utils.getContext(), colorResId);
    }

    /** "#RRGGBB" or "#AARRGGBB" as a color int. */
    public static int string2Int(String colorString) {
        // An unknown format throws IllegalArgumentException.
        return Color.parseColor(colorString);
    }
}
