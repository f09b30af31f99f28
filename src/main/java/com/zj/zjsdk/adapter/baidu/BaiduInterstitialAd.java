/*
 * Adapts Baidu's InterstitialAd to the SDK's interstitial base class. loadAd creates a new
 * InterstitialAd with this class as listener and requests an ad. onAdReady, onAdPresent,
 * onAdClick, onAdDismissed and onAdFailed are forwarded to the matching onZjAd* callbacks. A show
 * needs Baidu to report the ad ready, and the shown flag allows one show per load.
 */
package com.zj.zjsdk.adapter.baidu;

import android.app.Activity;
import android.util.Log;

import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;
import com.zj.zjsdk.base.ExtendParamsListener;

import org.json.JSONObject;

/**
 * DESC：百度插屏广告
 */
public class BaiduInterstitialAd extends BaseInterstitialAd implements InterstitialAdListener, ExtendParamsListener {

    private static final String TAG = BaiduInterstitialAd.class.getSimpleName();
    private InterstitialAd interstitialAd;
    /**
     * Cleared on each load and set on the first show, so repeated shows of one load go to
     * zjAdHasShown.
     */
    private boolean shown = false;

    public BaiduInterstitialAd(Activity act, String posId, ZjInterstitialAdListener listener) {
        super(act, posId, listener);
    }

    private void loadInterstitialAd() {
        shown = false;
        interstitialAd.loadAd();
    }

    @Override
    public void loadAd() {
        Log.d("main", "loadAd,posId=" + posId);
        // A fresh Baidu object on each call replaces any earlier one, together with its listener.
        interstitialAd = new InterstitialAd(getActivity(), posId);
        interstitialAd.setListener(this);
        loadInterstitialAd();
    }

    @Override
    public void showAd() {
        showAd(getActivity());
    }

    @Override
    public void showAd(Activity act) {
        // A missing ad and an ad that is not ready are both reported through zjAdNotLoaded. The
        // readiness check runs before the shown flag is consulted.
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            if (!shown) {
                shown = true;
                interstitialAd.showAd();
            } else {
                zjAdHasShown();
            }
        } else {
            zjAdNotLoaded();
        }
    }


    @Override
    public void showAsPopup() {
        showAd();
    }

    /**
     * Extend parameters are accepted but change nothing for this ad type.
     */
    @Override
    public void setExtendParams(JSONObject params) {

    }

    @Override
    public void onAdReady() {
        super.onZjAdLoaded();
        Log.d("main", "onAdReady");
    }

    @Override
    public void onAdPresent() {
        super.onZjAdShow();
        Log.d("main", "onAdPresent");
    }

    @Override
    public void onAdClick(InterstitialAd interstitialAd) {
        super.onZjAdClicked();
    }

    @Override
    public void onAdDismissed() {
        super.onZjAdClosed();
        Log.d("main", "onAdDismissed");
    }

    @Override
    public void onAdFailed(String s) {
        // Baidu reports the failure as a message only, so code 10000 is attached.
        super.onZjAdError(new ZjAdError(10000, s));
        Log.d("main", "onAdFailed");
    }
}
