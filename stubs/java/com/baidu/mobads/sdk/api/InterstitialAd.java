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

/** An interstitial shown as a popup: ready once loaded (until loaded again); shown, clicked, dismissed. */
public class InterstitialAd {
    private final Context context;
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlainAds.post(() -> {
            if (AdViews.noPosition(adPlaceId)) {
                listener.onAdFailed(AdViews.NO_POSITION);
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        TextView ad = AdViews.placeholder(context, adPlaceId, 240);
        ad.setOnClickListener(v -> listener.onAdClick(this));
        PlainAds.dialog((Activity) context, ad, false, listener::onAdDismissed).show();
        listener.onAdPresent();
    }
}
