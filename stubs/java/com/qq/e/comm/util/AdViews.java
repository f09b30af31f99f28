/*
 * Stand-in for the Tencent (GDT) ad SDK com.qq.e (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The stand-in's plain views, its answers on the main thread and its one error. */
public final class AdViews {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdViews() {
    }

    public static void post(Runnable answer) {
        MAIN.post(answer);
    }

    /** The error an empty position id gets; null when the position id is given. */
    public static AdError noPosition(String posId) {
        return TextUtils.isEmpty(posId) ? new AdError(4001, "广告位 id 为空") : null;
    }

    /** A green panel naming the position, at least minHeightDp high. */
    public static TextView placeholder(Context context, String posId, float minHeightDp) {
        TextView view = label(context, "广告 " + posId, Color.WHITE, Color.parseColor("#2E8B57"));
        view.setMinHeight((int) (minHeightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /** A small text on a plain ground: the ad mark, a close button. */
    public static TextView label(Context context, String text, int textColor, int background) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(textColor);
        view.setBackgroundColor(background);
        view.setPadding(16, 8, 16, 8);
        return view;
    }

    /** Runs the answer once the view is on screen (at once when it already is). */
    public static void whenShown(View view, Runnable answer) {
        if (view.isAttachedToWindow()) {
            post(answer);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(answer);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** A dialog with the ad above its close button; full screen, or a popup over the page. */
    public static Dialog dialog(Activity activity, View ad, boolean fullScreen, Runnable onClose) {
        Dialog dialog = fullScreen ? new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(ad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullScreen ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = label(activity, "关闭", Color.parseColor("#222222"), Color.parseColor("#F2F2F2"));
        root.addView(close);
        dialog.setContentView(root);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> onClose.run());
        return dialog;
    }
}
