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

/** A template interstitial: loaded, then exposed in a popup; clicked, closed. */
public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean loaded;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlainAds.post(() -> {
            if (AdViews.noPosition(adPlaceId)) {
                listener.onNoAd(40001, AdViews.NO_POSITION);
                return;
            }
            loaded = true;
            listener.onADLoaded();
        });
    }

    public void show(Activity activity) {
        if (!loaded) {
            listener.onADExposureFailed();
            return;
        }
        TextView ad = AdViews.placeholder(activity, adPlaceId, 240);
        ad.setOnClickListener(v -> listener.onAdClick());
        PlainAds.dialog(activity, ad, false, listener::onAdClose).show();
        listener.onADExposed();
    }
}
