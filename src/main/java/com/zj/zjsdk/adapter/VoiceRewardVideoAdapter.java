/*
 * Drives the SpeechVoiceSdk voice-read ad as a reward video. loadAd rebuilds the AdSlot from
 * userId and posId and starts a load, and both showAD variants show the ad on the adapter's own
 * activity. The SDK callbacks map onto the reward-video base. A load with reads left reports both
 * loaded and cached. Show and close are forwarded, errors count only before a show, and only the
 * first reward verification after each load reports a reward.
 */
package com.zj.zjsdk.adapter;

import android.app.Activity;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.adapter.reward.RewardVideoAdapterBase;

public class VoiceRewardVideoAdapter extends RewardVideoAdapterBase implements VoiceAdListener, VoiceAdLoadListener {

    private boolean adShown;
    private boolean rewardGiven;



    private AdSlot adSlot;

    public VoiceRewardVideoAdapter(Activity activity, String posId, ZjRewardVideoAdListener adListener, boolean fullVideo) {
        super(activity, posId, adListener, fullVideo);
    }


    /**
     * Type 1 gives 20, type 2 gives 300, and any other type gives type times 300, so type 3 gives
     * 900 and type 0 gives 0. No listener is consulted.
     */
    private float calculateRewardCount(int rewardType) {
        float rewardCount = rewardType * 300f;
        switch (rewardType) {
            case 1:
                rewardCount = 20;
                break;
            case 2:
                rewardCount = 300;
                break;

        }
        return rewardCount;
    }


    private AdSlot buildAdSlot() {
        return new AdSlot.Builder()
                .mediaUserId(userId) //用于标识当前用户
                .resourceId(posId) // 广告位ID
                .build();
    }


    @Override
    public void loadAd() {
        rewardGiven=false;
        // Rebuilt on each load, so the current userId and posId are used.
        adSlot = buildAdSlot();
        loadVoiceAd();
    }

    private void showVoiceAd() {
        // 显示广告弹窗(activity为当前页面实例，listener 为监听回调)
        SpeechVoiceSdk.getAdManger().showVoiceAd(getActivity(), this);

    }

    /**
     * Reuses the current slot and builds one only if loadAd has not already done so.
     */
    public void loadVoiceAd(){
        adShown = false;

        //adSlot 为空时先创建
        if (adSlot == null) {
            adSlot = buildAdSlot();
        }
        SpeechVoiceSdk.getAdManger().loadVoiceAd(getActivity(), adSlot, this);
    }

    @Override
    public void showAD() {
        showVoiceAd();
    }

    /**
     * The activity argument is not used; the base's getActivity supplies the activity instead.
     */
    @Override
    public void showAD(Activity activity) {
        showVoiceAd();
    }

    @Override
    public void onAdLoadError(int code, String msg) {
        //加载失败
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onAdLoadSuccess(float adcount, int rewardType, int surplusReadNum) {
        // A surplusReadNum of 0 or less becomes error 999005 instead of a load.
        if (surplusReadNum > 0) {
            //加载成功
            onZjAdLoaded(posId);
            onZjAdVideoCached();

        } else {
            //加载失败
            onZjAdError(new ZjAdError(999005, "surplusReadNum <= 0"));
        }
    }

    @Override
    public void onAdShow() {
        adShown = true;
        onZjAdShow();

    }

    @Override
    public void onAdClose() {
        onZjAdClose();
    }

    @Override
    public void onAdError(int i) {
        if (!adShown) {
            //加载失败
            onZjAdError(new ZjAdError(i, "广告加载失败或用户朗读失败"));
        }

    }

    @Override
    public void onRewardVerify(String id, float count, int rewardType) {
        // Only the first verification after loadAd is reported, and only the id is passed on, not
        // the count or the type.
        if (rewardGiven) return;
        rewardGiven = true;
        onZjAdReward(id);
    }

    @Override
    public void destroy() {

    }

    @Override
    public AdReward getRewardInfo(float adcount, AdReward reward, int rewardType) {
        reward.setRewardName("金币");
        reward.setRewardCount(calculateRewardCount(rewardType));
        return reward;
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public long getExpireTimestamp() {
        return 0;
    }
}
