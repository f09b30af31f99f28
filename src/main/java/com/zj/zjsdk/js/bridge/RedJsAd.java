/*
 * Bridges ZjRedAd to JS. Both constructors create the ad with this object as its listener, and the
 * second also sets placement_id as the user id. Listener callbacks become sendEvent calls, several
 * of them renamed: close is sent as "onZjAdClosed", success as "onZjAdReward", and load as
 * "onZjAdLoad", unlike the interstitial's "onZjAdLoaded".
 */
package com.zj.zjsdk.js.bridge;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRedAd;
import com.zj.zjsdk.ad.ZjRedAdListener;

public class RedJsAd extends JsAdBase implements ZjRedAdListener {
    ZjRedAd redAd;
    RedJsAd(Activity activity,String posid,JsEventCallback callback){
        super(activity,posid,callback);
        redAd = new ZjRedAd(activity,this,posid);
    }
    RedJsAd(Activity activity,String posid,String placement_id,  JsEventCallback callback){
        super(activity,posid,callback);
        redAd = new ZjRedAd(activity,this,posid);
        redAd.setUserId(placement_id);
    }
    @Override
    public void load() {
        if(redAd != null)
            redAd.loadRedAd();
    }

    @Override
    public void show() {
        redAd.showRedAd();
    }

    @Override
    public float onGetRewardInfo(int i, int i2) {
        return 0;
    }

    @Override
    public void onZjAdClose() {
        sendEvent("onZjAdClosed","");
    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {
        // Unlike the other bridge ads, the payload here is the numeric error code as a string, not
        // the error message.
        sendEvent("onZjAdError", zjAdError.getErrorCode()+"");
    }

    @Override
    public void onZjAdLoad() {
        sendEvent("onZjAdLoad","");
    }

    @Override
    public void onZjAdShow() {
        sendEvent("onZjAdShow","");
    }

    @Override
    public void onZjAdSuccess(int i, int i2) {
        // Both success arguments are ignored, so JS only learns that a reward happened, with an
        // empty payload.
        sendEvent("onZjAdReward","");
    }

    @Override
    public void onZjVoiceComplete() {
        sendEvent("onZjVoiceComplete","");
    }
}
