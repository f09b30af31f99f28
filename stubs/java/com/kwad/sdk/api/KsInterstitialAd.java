/*
 * Stand-in for the Kuaishou ad SDK com.kwad.sdk (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; a position id of 0 gets
 * the error callback. Only the members the project calls.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.widget.TextView;

import standin.PlainAds;

/** An interstitial shown full screen: shown, clicked on a tap, closed with its page. */
public class KsInterstitialAd {
    private final long posId;
    private AdInteractionListener listener;

    KsInterstitialAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        TextView ad = AdViews.placeholder(activity, posId);
        ad.setOnClickListener(v -> listener.onAdClicked());
        PlainAds.dialog(activity, ad, true, () -> {
            listener.onAdClosed();
            listener.onPageDismiss();
        }).show();
        listener.onAdShow();
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onSkippedAd();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
