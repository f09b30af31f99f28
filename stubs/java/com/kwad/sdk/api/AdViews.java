/*
 * Stand-in for the Kuaishou ad SDK com.kwad.sdk (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; a position id of 0 gets
 * the error callback. Only the members the project calls.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The stand-in's plain views. */
final class AdViews {
    private AdViews() {
    }

    /** An orange panel naming the position. */
    static TextView placeholder(Context context, long posId) {
        return label(context, "广告 " + posId, Color.WHITE, Color.parseColor("#D35400"));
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

    /** A full-screen dialog with the ad above its close button. */
    static Dialog fullScreen(Activity activity, View ad, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(ad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView close = label(activity, "关闭", Color.parseColor("#222222"), Color.parseColor("#F2F2F2"));
        root.addView(close);
        dialog.setContentView(root);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> onClose.run());
        return dialog;
    }
}
