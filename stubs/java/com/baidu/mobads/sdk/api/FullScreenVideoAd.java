/*
 * Stand-in for the Baidu ad SDK com.baidu.mobads (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import standin.PlainAds;

/**
 * A full-screen video: loaded, its video downloaded; shown, played to the end (a still placeholder
 * ends at once), clicked, closed.
 */
public class FullScreenVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean ready;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        PlainAds.post(() -> {
            if (AdViews.noPosition(adPlaceId)) {
                listener.onAdFailed(AdViews.NO_POSITION);
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        TextView ad = AdViews.placeholder(context, adPlaceId, 480);
        ad.setOnClickListener(v -> listener.onAdClick());
        PlainAds.dialog((Activity) context, ad, true, () -> listener.onAdClose(1f)).show();
        listener.onAdShow();
        listener.playCompletion();
    }

    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdSkip(float playScale);

        void playCompletion();
    }
}
