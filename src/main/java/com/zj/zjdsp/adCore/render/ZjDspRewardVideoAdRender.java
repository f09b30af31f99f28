package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.lang.ref.WeakReference;

/**
 * Plays a DSP video ad full screen: its "video" (the ad's title on a plain panel) runs its seconds
 * with a countdown, then is complete and earns its reward; only then can it be closed. A tap opens
 * the ad's page. It shows once.
 */
public class ZjDspRewardVideoAdRender {
    private final ZjDspAdItemData adItem;
    private final WeakReference<Activity> reference;
    private final ZjDspRewardVideoAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Set before the dialog is built, so each render object shows at most once.
     */
    private boolean shown;

    public ZjDspRewardVideoAdRender(ZjDspAdItemData adItem, WeakReference<Activity> reference, ZjDspRewardVideoAdListener listener) {
        this.adItem = adItem;
        this.reference = reference;
        this.listener = listener;
    }

    /** Nothing to fetch: the video is the ad's own panel. */
    public void render(Activity activity) {
    }

    /** Answers whether the ad has shown: true when it shows now or showed before (a second show is an error), false when the page is gone. */
    public boolean showAd(Activity activity) {
        // A null page falls back to the one given at construction, which may itself be gone.
        if (activity == null) {
            activity = reference.get();
        }
        // Returns shown: true after an earlier show, false when no page is left. The listener
        // hears error 40001 in both cases.
        if (shown || activity == null) {
            if (listener != null) {
                listener.onRewardVideoAdShowError(new ZjDspAdError(40001, shown ? "广告已经展示过" : "页面已关闭"));
            }
            return shown;
        }
        shown = true;
        Activity page = activity;
        Dialog dialog = new Dialog(page, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Back cannot close it; only the close label after the countdown can.
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(page);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor("#1F618D"));
        TextView title = text(page, adItem.title);
        TextView countdown = text(page, adItem.videoSeconds + "s");
        // Weight 1 gives the title all spare height, so the countdown sits at the bottom and the
        // title is the tap area.
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(countdown);
        title.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRewardVideoAdClick();
            }
            // With no app for the URL nothing opens; the click was already reported.
            try {
                page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adItem.clickUrl)));
            } catch (ActivityNotFoundException ignored) {
            }
        });
        dialog.setContentView(root);
        // Reports close on any dismiss, including one from outside this class.
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onRewardVideoAdClose();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onRewardVideoAdShow();
        }
        // One tick a second on the main thread. With videoSeconds 3: "3s" at once, "2s" at 1s,
        // "1s" at 2s, complete and reward at 3s. A value of 0 or less completes at the first tick.
        main.postDelayed(new Runnable() {
            int left = adItem.videoSeconds;

            @Override
            public void run() {
                // Decremented first, so the label shows the seconds still to run.
                if (--left > 0) {
                    countdown.setText(left + "s");
                    main.postDelayed(this, 1000L);
                    return;
                }
                if (listener != null) {
                    // Complete comes before reward, and both only when the countdown ends.
                    listener.onRewardVideoAdVideoComplete();
                    listener.onRewardVideoAdReward(adItem.tradeId);
                }
                countdown.setText("关闭");
                // Only from here on can the dialog be closed.
                countdown.setOnClickListener(v -> dialog.dismiss());
            }
        }, 1000L);
        return true;
    }

    private static TextView text(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
