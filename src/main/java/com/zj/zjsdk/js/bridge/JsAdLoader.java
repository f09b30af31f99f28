/*
 * Chooses a concrete bridge ad from the type string and delegates load and show to it. The same
 * callback is handed to the chosen ad, so its events reach JS directly rather than passing through
 * this loader.
 */
package com.zj.zjsdk.js.bridge;

import android.app.Activity;

public class JsAdLoader  extends  JsAdBase {
    JsAdBase impl;

    /**
     * Type matching is exact and case-sensitive against "rewardVideo", "InterstitialAd" and
     * "VoliceRedAD". Any other value leaves impl null, so load and show do nothing, and a null
     * type throws in equals. placement_id becomes the user id on reward and red ads, while the
     * reward name and amount apply only to reward video.
     */
    public JsAdLoader(Activity activity, String posid, String placement_id, String reward_name, int reward_amount, String type, JsEventCallback callback) {
        super(activity,posid,type,callback);
        if (type.equals("rewardVideo")) {
            JsAdBase ad= new RewardVideoJsAd(activity,posid,placement_id, reward_name, reward_amount, callback);
            impl = ad;
        }else if (type.equals("InterstitialAd")) {
           JsAdBase ad= new InterstitialJsAd(activity,posid,callback);
            impl = ad;
        }else if (type.equals("VoliceRedAD")) {
            JsAdBase ad= new RedJsAd(activity,posid,placement_id, callback);
            impl = ad;
        }
    }

    public JsAdLoader(Activity activity, String posid, String type, JsEventCallback callback) {
        super(activity,posid,type,callback);
        if (type.equals("rewardVideo")) {
            JsAdBase ad= new RewardVideoJsAd(activity,posid,callback);
            impl = ad;
        }else if (type.equals("InterstitialAd")) {
            JsAdBase ad= new InterstitialJsAd(activity,posid,callback);
            impl = ad;
        }else if (type.equals("VoliceRedAD")) {
            JsAdBase ad= new RedJsAd(activity,posid,callback);
            impl = ad;
        }
    }

    public void load(){
        if(impl!=null)
            impl.load();

    }
    public void show(){
        if(impl!=null)
            impl.show();
    }

}
