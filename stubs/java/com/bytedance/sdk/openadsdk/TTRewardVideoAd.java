/*
 * Stand-in for the Pangle ad SDK com.bytedance.sdk.openadsdk (an ad service that cannot be had
 * here): it loads a plain ad for any position id and calls back in the documented order; an empty
 * position id gets the error callback. Only the members the project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import standin.PlainAds;

/**
 * A reward video: shown full screen, its "video" plays to the end at once and the reward is
 * verified, and closing reports it closed. Tapping the ad is the bar click.
 */
public class TTRewardVideoAd {
    private static final long EXPIRES_AFTER = 30 * 60 * 1000L;
    private final AdSlot slot;
    private final long loadedAt = System.currentTimeMillis();
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public long getExpirationTimestamp() {
        return loadedAt + EXPIRES_AFTER;
    }

    public void showRewardVideoAd(Activity activity) {
        TextView ad = PlainAds.placeholder(activity, slot.codeId, Color.parseColor("#3A7BD5"), 200);
        Dialog dialog = PlainAds.dialog(activity, ad, true, () -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        });
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.onAdShow();
                // All of these fire at once on show here; the SDK sends completion and the reward
                // check only after the video has played.
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "奖励", 0, "");
            }
        });
        dialog.show();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
