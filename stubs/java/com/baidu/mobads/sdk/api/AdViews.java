/*
 * Stand-in for the Baidu ad SDK com.baidu.mobads (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

/** The stand-in's plain views and pictures, and its answers on the main thread. */
final class AdViews {
    static final int COLOR = Color.parseColor("#C0392B");
    static final String NO_POSITION = "广告位 id 为空";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdViews() {
    }

    static void post(Runnable answer) {
        MAIN.post(answer);
    }

    static boolean noPosition(String adPlaceId) {
        return TextUtils.isEmpty(adPlaceId);
    }

    /** A red panel naming the position, at least minHeightDp high. */
    static TextView placeholder(Context context, String adPlaceId, float minHeightDp) {
        TextView view = label(context, "广告 " + adPlaceId, Color.WHITE, COLOR);
        view.setMinHeight((int) (minHeightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }

    static TextView label(Context context, String text, int textColor, int background) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(textColor);
        view.setBackgroundColor(background);
        view.setPadding(16, 8, 16, 8);
        return view;
    }

    /** A plain picture in the ad's colour, as a data url. */
    static String pictureUrl() {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(COLOR);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    static void whenShown(View view, Runnable answer) {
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

    /** A dialog with the ad above its close button. */
    static Dialog dialog(Activity activity, View ad, boolean fullScreen, Runnable onClose) {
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
