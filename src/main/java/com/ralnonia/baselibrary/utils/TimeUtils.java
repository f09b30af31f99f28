/*
 * Formats a Date as text by a SimpleDateFormat pattern, in the device's default locale, with a
 * fresh formatter made on each call.
 */
package com.ralnonia.baselibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
