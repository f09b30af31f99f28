/*
 * Shared by the ad SDKs' stand-ins in stubs/ (services that cannot be had here): the plain views
 * their ads show, and their answers on the main thread.
 */
package standin;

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

public final class PlainAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlainAds() {
    }

    public static void post(Runnable answer) {
        MAIN.post(answer);
    }

    public static void postDelayed(Runnable answer, long millis) {
        MAIN.postDelayed(answer, millis);
    }

    /** A panel in the SDK's colour naming the position, at least minHeightDp high. */
    public static TextView placeholder(Context context, String posId, int color, float minHeightDp) {
        TextView view = label(context, "广告 " + posId, Color.WHITE, color);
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
