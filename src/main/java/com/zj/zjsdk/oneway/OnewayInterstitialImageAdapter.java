/*
 * Wraps a Oneway image interstitial ad in this SDK's interstitial base class. The constructor
 * creates the OWInterstitialImageAd with this object as its listener, and its ready, show, click,
 * close and error callbacks map one-to-one to base notifications. loadAd clears the shown flag and
 * the first show call sets it, so each load allows one show. Later show calls report zjAdHasShown
 * instead.
 */
package com.zj.zjsdk.oneway;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;

import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OnewayInterstitialImageAdapter extends BaseInterstitialAd implements OWInterstitialImageAdListener {

    private static final String TAG = OnewayInterstitialImageAdapter.class.getSimpleName();
    private OWInterstitialImageAd interstitialAd;
    private boolean shown;

    public OnewayInterstitialImageAdapter(Activity activity, String posId, ZjInterstitialAdListener listener) {
        super(activity, posId, listener);
        interstitialAd = new OWInterstitialImageAd(getActivity(), posId, this);
    }

    @Override
    public void loadAd() {
        interstitialAd.loadAd();
        // Cleared after the load starts, so the ad can be shown again after each new load.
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
        if (interstitialAd != null) {
            // The SDK ad is destroyed once the close is reported. The field keeps its reference,
            // so later show calls still pass the null check.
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
        // Uses the constructor's activity, not the one passed in.
        showAd();
    }

    @Override
    public void showAd() {
        if (interstitialAd != null) {
            if (!shown) {
                // showAd passes the tag "interstitial", while showAsPopup below passes
                // "interstitialImage".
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
        // Same one-show guard as showAd; only the tag passed to show differs.
        if (interstitialAd != null) {
            if (!shown) {
                interstitialAd.show(getActivity(), "interstitialImage");
                shown = true;
            } else {
                this.zjAdHasShown();
            }
        } else {
            this.zjAdNotLoaded();
        }
    }

}
