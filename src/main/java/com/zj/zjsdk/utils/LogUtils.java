/*
 * Logs through android.util.Log by looking up its static v, i, d, w or e method by name and
 * invoking it reflectively.
 */
package com.zj.zjsdk.utils;

import java.lang.reflect.Method;

public class LogUtils {
    public static void verbose(String tag, String msg) {
        logWith("v", tag, msg);
    }


    /**
     * Any failure, including the Log class being absent or the call itself throwing, is caught and
     * printed, so callers never receive an exception.
     */
    private static void logWith(String methodName, String tag, String msg) {
        try {
            Class<?> clzLog = Class.forName("android.util.Log");
            Method method = clzLog.getDeclaredMethod(methodName, String.class, String.class);
            method.invoke(null, tag, msg);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    public static void info(String tag, String msg) {
        logWith("i", tag, msg);
    }

    public static void debug(String tag, String msg) {
        logWith("d", tag, msg);
    }

    public static void warn(String tag, String msg) {
        logWith("w", tag, msg);
    }

    public static void error(String tag, String msg) {
        logWith("e", tag, msg);
    }
}
