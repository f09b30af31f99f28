/*
 * Sends the SDK's messages to Android's log, reading the AdManager.isDebug flag at each call.
 */
package com.drabevia.sdk.mduisdk.utils;

import android.util.Log;

import com.drabevia.sdk.mduisdk.AdManager;

/** The SDK's log: debug and info only when AdManager.isDebug, errors always. */
public final class AdLogger {
    private AdLogger() {
    }

    /**
     * Same as debug, so it is silent unless debug is on.
     */
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (AdManager.isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (AdManager.isDebug) {
            Log.i(tag, msg);
        }
    }

    /**
     * Errors skip the flag, so failures are logged in every build.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
