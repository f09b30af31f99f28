/*
 * Adapts a ZjInterstitialAd to the JS bridge. The constructor builds the ad with this object as
 * its listener, and load and show pass straight through to it. Each listener callback is relayed
 * through sendEvent under its own method name. Only errors carry a payload, which is the error
 * message; the other events send an empty string.
 */
package com.zj.zjsdk.js.bridge;

import android.app.Activity;
import android.util.Log;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;

public class InterstitialJsAd extends JsAdBase implements ZjInterstitialAdListener {
    ZjInterstitialAd interstitialAd;
    InterstitialJsAd(Activity activity,String posid,JsEventCallback callback){
        super(activity,posid,callback);
        interstitialAd = new ZjInterstitialAd(activity, posid, this);
    }
    @Override
    public void load() {
        if(interstitialAd != null)
            interstitialAd.loadAd();
    }

    @Override
    public void show() {
        // Any exception from showAd is logged and swallowed, so a failed show does not propagate
        // to the JS caller, and this catch sends no event of its own.
        try {
            if(interstitialAd != null)
                interstitialAd.showAd();
        }catch (Exception e){
            // getMessage may be null here, which Log refuses.
            Log.i("ZjJSAdInterstitial",String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onZjAdClicked() {
        sendEvent("onZjAdClicked","");
    }

    @Override
    public void onZjAdClosed() {
        Log.i("ZjJSAdInterstitial","onZjAdClosed");
        sendEvent("onZjAdClosed","");
    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {
        sendEvent("onZjAdError",zjAdError.getErrorMsg());
    }

    @Override
    public void onZjAdLoaded() {
        sendEvent("onZjAdLoaded","");
    }

    @Override
    public void onZjAdShow() {
        sendEvent("onZjAdShow","");
    }
}
