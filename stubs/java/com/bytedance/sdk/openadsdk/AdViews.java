/*
 * Stand-in for the Pangle ad SDK com.bytedance.sdk.openadsdk (an ad service that cannot be had
 * here): it loads a plain ad for any position id and calls back in the documented order; an empty
 * position id gets the error callback. Only the members the project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The plain views the stand-in's ads show. */
final class AdViews {
    private AdViews() {
    }

    /** A blue panel naming the position, at least minHeightDp high. */
    static TextView placeholder(Context context, String codeId, float minHeightDp) {
        TextView view = new TextView(context);
        view.setText("广告 " + codeId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#3A7BD5"));
        view.setMinHeight((int) (minHeightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /** A button of a full-screen ad, dark on light so it reads on the panel. */
    static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#222222"));
        button.setBackgroundColor(Color.parseColor("#F2F2F2"));
        button.setPadding(24, 16, 24, 16);
        return button;
    }

    /** A full-screen dialog with the ad above its close button. */
    static Dialog fullScreen(Activity activity, TextView ad, TextView close) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(ad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        close.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }
}
