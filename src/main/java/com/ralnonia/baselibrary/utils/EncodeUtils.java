/*
 * Encodes text for URLs and forms as UTF-8.
 */
package com.ralnonia.baselibrary.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class EncodeUtils {
    private EncodeUtils() {
    }

    /** UTF-8 form encoding; null gives "". */
    public static String urlEncode(String input) {
        if (input == null) {
            return "";
        }
        try {
            // Form encoding: a space becomes '+', not %20.
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not reached.
            throw new IllegalStateException(e);
        }
    }
}
