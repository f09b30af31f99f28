/*
 * Tests whether text has the simple shape of a mobile number.
 */
package com.ralnonia.baselibrary.utils;

import java.util.regex.Pattern;

public final class RegexUtils {
    /** Eleven digits starting with 1. */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^[1]\\d{10}$");

    private RegexUtils() {
    }

    public static boolean isMobileSimple(CharSequence input) {
        // Null is false; matches() needs the whole input to fit, with no extra characters.
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }
}
