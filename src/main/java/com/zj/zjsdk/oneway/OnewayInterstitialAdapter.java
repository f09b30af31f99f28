/*
 * Wraps a Oneway interstitial ad in this SDK's interstitial base class. The constructor creates
 * the OWInterstitialAd with this object as its listener, so ready, show, click, close and error
 * callbacks go straight to the base notifications. The shown flag allows one show per load: loadAd
 * clears it and the first showAd or showAsPopup sets it. Later show calls report zjAdHasShown
 * instead.
 */
package com.zj.zjsdk.oneway;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OnewayInterstitialAdapter extends BaseInterstitialAd implements OWInterstitialAdListener {

    private static final String TAG = OnewayInterstitialAdapter.class.getSimpleName();
    private OWInterstitialAd interstitialAd;
    private boolean shown;

    public OnewayInterstitialAdapter(Activity activity, String posId, ZjInterstitialAdListener listener) {
        super(activity, posId, listener);
        interstitialAd = new OWInterstitialAd(getActivity(), posId, this);
    }

    @Override
    public void loadAd() {
        interstitialAd.loadAd();
        // The flag is cleared after the load starts, so the next show call goes through even if
        // the previous ad was already shown.
        shown = false;
    }

    @Override
    public void onAdShow(String adId) {
        this.onZjAdShow();
    }

    @Override
    public void onAdClick(String adId) {
        this.onZjAdClicked();
    }

    @Override
    public void onAdClose(String adId, OnewayAdCloseType type) {
        this.onZjAdClosed();
        // The SDK ad is destroyed after the close is reported. The field stays non-null, so later
        // show calls still pass the null check.
        if (interstitialAd != null) {
            interstitialAd.destory();
        }
    }

    @Override
    public void onSdkError(OnewaySdkError error, String msg) {
        this.onZjAdError(new ZjAdError(77777, error + ": " + msg));
    }

    @Override
    public void onAdFinish(String adId, OnewayAdCloseType type, String reason) {

    }

    @Override
    public void onAdReady() {
        this.onZjAdLoaded();
    }

    @Override
    public void showAd(Activity activity) {
        // The activity passed in is ignored, and the ad shows in the activity given to the
        // constructor.
        showAd();
    }

    @Override
    public void showAd() {
        // Readiness is not checked here; the checks only guard against a repeat show.
        if (interstitialAd != null) {
            if (!shown) {
                interstitialAd.show(getActivity(), "interstitial");
                shown = true;
            } else {
                this.zjAdHasShown();
            }
        } else {
            this.zjAdNotLoaded();
        }
    }

    @Override
    public void showAsPopup() {
        // Behaves the same as showAd, including the "interstitial" tag passed to show.
        if (interstitialAd != null) {
            if (!shown) {
                interstitialAd.show(getActivity(), "interstitial");
                shown = true;
            } else {
                this.zjAdHasShown();
            }
        } else {
            this.zjAdNotLoaded();
        }
    }

}
