/*
 * Stand-in for the Oneway ad SDK mobi.oneway (an ad service that cannot be had here): it loads a
 * plain ad for any placement id and calls back in the documented order; an empty placement id gets
 * the error callback. Only the members the project calls.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The stand-in's plain views, and its answers on the main thread. */
final class AdViews {
    static final String NO_PLACEMENT = "广告位 id 为空";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdViews() {
    }

    static void post(Runnable answer) {
        MAIN.post(answer);
    }

    static void postDelayed(Runnable answer, long millis) {
        MAIN.postDelayed(answer, millis);
    }

    /** A purple panel naming the placement. */
    static TextView placeholder(Context context, String placementId) {
        return label(context, "广告 " + placementId, Color.WHITE, Color.parseColor("#6C3483"));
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
