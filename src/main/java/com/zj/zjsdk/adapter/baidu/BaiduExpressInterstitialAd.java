/*
 * Wraps Baidu's express interstitial so the SDK's interstitial base class can load and show it.
 * loadAd builds a fresh ExpressInterstitialAd bound to this listener and starts the load. Baidu's
 * callbacks then drive the base class's onZjAd* notifications. The shown flag is cleared on each
 * load and set on the first show, which limits each load to one show.
 */
package com.zj.zjsdk.adapter.baidu;

import android.app.Activity;
import android.util.Log;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;

public class BaiduExpressInterstitialAd extends BaseInterstitialAd implements ExpressInterstitialListener {

    private ExpressInterstitialAd expressAd;
    private boolean shown = false;

    public BaiduExpressInterstitialAd(Activity act, String posId, ZjInterstitialAdListener listener) {
        super(act, posId, listener);
    }

    private void loadExpressAd() {
        // Clearing the flag here lets a newly loaded ad be shown once again.
        shown = false;
        expressAd.load();
    }

    @Override
    public void loadAd() {
        Log.d("main", "loadAd,posId=" + posId);
        // A new Baidu object is made on every call, so a second loadAd replaces any earlier ad.
        expressAd = new ExpressInterstitialAd(getActivity(), posId);
        expressAd.setLoadListener(this);
        loadExpressAd();
    }

    @Override
    public void showAd() {
        showAd(getActivity());
    }

    @Override
    public void showAd(Activity act) {
        // expressAd is null only before the first loadAd, which is reported through zjAdNotLoaded.
        // A repeated show of the same load goes to zjAdHasShown instead.
        if (expressAd != null) {
            if (!shown) {
                shown = true;
                expressAd.show(act);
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

    @Override
    public void onNoAd(int i, String s) {
        // onNoAd and onAdFailed both report through the same error path, passing Baidu's code and
        // message unchanged.
        super.onZjAdError(new ZjAdError(i, s));
        Log.d("main", "onAdFailed");
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onADLoaded() {
        super.onZjAdLoaded();
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onADExposureFailed() {

    }

    @Override
    public void onADExposed() {
        super.onZjAdShow();
    }

    @Override
    public void onAdClick() {
        super.onZjAdClicked();
    }

    @Override
    public void onAdFailed(int errorCode, String message) {
        super.onZjAdError(new ZjAdError(errorCode, message));
        Log.d("main", "onAdFailed");
    }

    @Override
    public void onAdClose() {
        super.onZjAdClosed();
    }
}
