/*
 * Joins values into one debug log line.
 */
package com.ralnonia.baselibrary.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    /** Logs the contents, joined by spaces, at debug level. */
    public static void dTag(String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            // The separator goes only between items; no contents logs an empty line.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // A null item prints as "null".
            sb.append(content);
        }
        Log.d(tag, sb.toString());
    }
}
