/*
 * Stand-in for the Tencent (GDT) ad SDK com.qq.e (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdViews;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.PlainAds;

/**
 * A reward video: loaded, then its video cached; shown full screen, where the still placeholder
 * plays to its end at once (shown, exposed, completed, rewarded with a transaction id); a tap is
 * a click; closing it closes the ad. It shows once a load.
 */
public class ExpressRewardVideoAD {
    private final Activity activity;
    private final String posId;
    private final ExpressRewardVideoAdListener listener;
    private boolean cached;

    public ExpressRewardVideoAD(Activity activity, String posId, ExpressRewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVolumeOn(boolean volumeOn) {
    }

    /**
     * Ignored here; the SDK sends these for the server-side reward check.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        AdError error = AdViews.noPosition(posId);
        PlainAds.post(() -> {
            if (error != null) {
                listener.onError(error);
                return;
            }
            listener.onAdLoaded();
            cached = true;
            listener.onVideoCached();
        });
    }

    /**
     * Always 0 here; the SDK reports the loaded video's length.
     */
    public int getVideoDuration() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    public void showAD(Activity activity) {
        if (!cached) {
            listener.onError(new AdError(4014, "广告尚未加载完成"));
            return;
        }
        cached = false;
        TextView ad = AdViews.placeholder(activity, posId, 480);
        ad.setOnClickListener(v -> listener.onClick());
        Dialog dialog = PlainAds.dialog(activity, ad, true, listener::onClose);
        dialog.show();
        listener.onShow();
        listener.onExpose();
        listener.onVideoComplete();
        Map<String, Object> info = new HashMap<>();
        info.put("transId", UUID.randomUUID().toString());
        listener.onReward(info);
    }

    public void destroy() {
        cached = false;
    }
}
