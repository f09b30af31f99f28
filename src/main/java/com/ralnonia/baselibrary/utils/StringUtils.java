/*
 * Tests text for emptiness; text of only spaces counts as not empty.
 */
package com.ralnonia.baselibrary.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** null or of length 0. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
