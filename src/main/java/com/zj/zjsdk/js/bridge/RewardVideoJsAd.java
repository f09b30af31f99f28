/*
 * Bridges ZjRewardVideoAd to JS and, for some events, also to in-app broadcast receivers. The
 * constructors create the ad with this object as its listener; the longer one also sets the user
 * id, reward name and amount. Click, load, reward and trade-id callbacks first send a
 * "ZJSDK_Message" broadcast and then the same event through sendEvent. The other callbacks only
 * call sendEvent, with the error message as the payload for the two error kinds.
 */
package com.zj.zjsdk.js.bridge;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoJsAd extends JsAdBase implements ZjRewardVideoAdListener {
    ZjRewardVideoAd rewardVideoAd;
    RewardVideoJsAd(Activity activity,String posid,JsEventCallback callback){
        super(activity,posid,callback);
        rewardVideoAd = new ZjRewardVideoAd(activity, posid,this);
    }

    RewardVideoJsAd(Activity activity,String posid,String placement_id, String reward_name, int reward_amount, JsEventCallback callback){
        super(activity,posid,callback);
        rewardVideoAd = new ZjRewardVideoAd(activity, posid,this);
        // These setters run in the constructor, so they are in place before load is ever called.
        rewardVideoAd.setUserId(placement_id);
        rewardVideoAd.setRewardName(reward_name);
        rewardVideoAd.setRewardAmount(reward_amount);
    }
    @Override
    public void load() {
        if(rewardVideoAd != null)
            rewardVideoAd.loadAd();
    }


    /**
     * 发送激励接口广播
     */
    public void broadcastReward(String trade_id){
        Log.d("test","onZjAdRewardback");

        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(activity.getPackageName());
        // Broadcast event names here and in broadcastLoaded and broadcastClick end in 1, unlike
        // the names passed to sendEvent. broadcastTradeId keeps "onZjAdTradeId" unchanged.
        intent.putExtra("event","onZjAdReward1");
        intent.putExtra("adId",trade_id);
        activity.sendBroadcast(intent);
    }

    @Override
    public void show() {
        if(rewardVideoAd != null)
            rewardVideoAd.showAD();
    }



    /**
     * 广播视频加载完成
     */
    public void broadcastLoaded(String trade_id){
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("event","onZjAdLoaded1");
        intent.putExtra("adId",trade_id);
        activity.sendBroadcast(intent);
    }

    /**
     * 发送视频点击的广播
     */
    public void broadcastClick(){
        // Unlike the other broadcasts, this one puts no adId extra.
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("event","onZjAdClick1");
        activity.sendBroadcast(intent);
    }

    /**
     * 发送视频tadeId的广播
     */
    public void broadcastTradeId(String adId){
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("event","onZjAdTradeId");
        intent.putExtra("adId",adId);
        activity.sendBroadcast(intent);
    }
    @Override
    public void onZjAdClick() {
        broadcastClick();
        sendEvent("onZjAdClick", "");
    }

    @Override
    public void onZjAdClose() {
        sendEvent("onZjAdClose", "");
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        sendEvent("onZjAdError", error.getErrorMsg());
    }

    @Override
    public void onZjAdExpose() {
        sendEvent("onZjAdExpose", "");
    }

    @Override
    public void onZjAdLoaded(String trade_id) {
        // The trade id goes both into the broadcast's adId extra and out as the sendEvent payload.
        broadcastLoaded(trade_id);
        sendEvent("onZjAdLoaded", trade_id);
    }

    @Override
    public void onZjAdReward(String trade_id) {
        broadcastReward(trade_id);
        sendEvent("onZjAdReward", trade_id);
    }

    @Override
    public void onZjAdShow() {
        sendEvent("onZjAdShow", "");
    }

    @Override
    public void onZjAdShowError(ZjAdError error) {
        sendEvent("onZjAdShowError", error.getErrorMsg());
    }

    @Override
    public void onZjAdTradeId(String trade_id, String trade_key, boolean is_verity) {
        broadcastTradeId(trade_id);
        // The JSON payload holds trade_id, trade_key and is_verity, e.g.
        // {"trade_id":"t1","trade_key":"k1","is_verity":true}. org.json's put removes a key whose
        // value is null, so a null trade_id or trade_key is simply absent from the payload.
        JSONObject object = new JSONObject();
        try {
            object.put("trade_id", trade_id);
            object.put("trade_key", trade_key);
            object.put("is_verity", is_verity);
        } catch (JSONException e) {
            // A JSONException is only printed; the event is still sent with whatever fields were
            // stored before it.
            e.printStackTrace();
        }
        sendEvent("onZjAdTradeId", object.toString());
    }

    @Override
    public void onZjAdVideoCached() {
        sendEvent("onZjAdVideoCached", "");
    }

    @Override
    public void onZjAdVideoComplete() {
        sendEvent("onZjAdVideoComplete", "");
    }
}
