/*
 * Shows short or long toasts, and two fixed messages for network and server failure. Every public
 * call goes through one private method, which does nothing when the context is null.
 */
package com.ralnonia.baselibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    /** An empty message shows nothing. */
    public static void show(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showNetFail(Context context) {
        show(context, "网络不可用，请检查网络设置");
    }

    public static void showServerFail(Context context) {
        show(context, "服务器开小差了，请稍后再试");
    }

    private static void show(Context context, CharSequence msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the toast from holding a reference to the calling
        // activity.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
