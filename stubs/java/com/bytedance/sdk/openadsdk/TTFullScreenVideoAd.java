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
 * A full-screen video: shown full screen, its "video" plays to the end at once, and closing
 * reports it closed. Tapping the ad is the bar click.
 */
public class TTFullScreenVideoAd {
    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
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
                // Both fire at once on show here; the SDK reports completion only when the video
                // plays out.
                listener.onVideoComplete();
            }
        });
        dialog.show();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
