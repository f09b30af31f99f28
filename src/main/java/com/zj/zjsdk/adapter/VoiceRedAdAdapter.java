/*
 * Bridges the SpeechVoiceSdk voice-read ad to the red-ad base. loadRedAd resets the per-load flags
 * and asks the SDK to load with an AdSlot built from the user id and posId; showRedAd asks the SDK
 * to show. The SDK then calls back into this object, acting as both load listener and ad listener,
 * and each callback maps onto a base onZj* event. getRewardInfo computes the reward the SDK shows,
 * and onRewardVerify reports the same numbers once per load.
 */
package com.zj.zjsdk.adapter;

import android.app.Activity;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRedAdListener;

public class VoiceRedAdAdapter extends BaseRedAdAdapter implements VoiceAdListener, VoiceAdLoadListener {

    AdSlot adSlot;
    /**
     * The reward name that is shown; getRewardInfo falls back to 金币 when this is null or blank.
     */
    private String rewardName="金币";

    /**
     * Reset by loadRedAd, so that only the first reward verification after each load is reported.
     */
    private boolean rewardGiven;
    /**
     * Reset on each load and set on show; errors that arrive after a show are not reported.
     */
    private boolean adShown;

    public VoiceRedAdAdapter(Activity activity, ZjRedAdListener adListener, String posId) {
        super(activity, adListener, posId);

        adSlot = new AdSlot.Builder()
                .mediaUserId(adLog.userId) //用于标识当前用户
                .resourceId(posId) // 广告位ID
                .build();
    }

    /**
     * Example: adcount 10 gives tmpCount 8, and with no listener onGetRewardInfo returns 8, which
     * is used. If the listener returns 0 or less, type 1 gives 20, type 2 gives 300, and any other
     * type gives type times 300, so type 3 gives 900.
     */
    private float calculateRewardCount(float adcount, int rewardType) {
        // 优先使用监听返回的奖励数量，否则按阅读次数取默认值
        int tmpCount = (int) (adcount * 0.8f);
        float r = onGetRewardInfo(tmpCount, rewardType);
        if (r > 0) {
            return r;
        }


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

    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        // The slot carries the user id, so it is built again with the new one.
        adSlot = new AdSlot.Builder()
                .mediaUserId(adLog.userId) //用于标识当前用户
                .resourceId(posId) // 广告位ID
                .build();
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    private void loadVoiceAd() {
        adShown = false;
        // 加载广告 (广告位id、回调接口)
        SpeechVoiceSdk.getAdManger().loadVoiceAd(getActivity(), adSlot, this);
    }

    @Override
    public AdReward getRewardInfo(float adcount, AdReward reward, int rewardType) {
        // 自定义奖励金字段
        if(rewardName==null||rewardName.trim().isEmpty())
            rewardName="金币";
        reward.setRewardName(rewardName);
        // 自定义奖励金额数量
        reward.setRewardCount(calculateRewardCount(adcount, rewardType));
        return reward;
    }

    @Override
    public void loadRedAd() {
        super.loadRedAd();
        // Cleared before loading, so that a new load can report its reward again.
        rewardGiven=false;
        loadVoiceAd();
    }

    @Override
    public void showRedAd() {
        super.showRedAd();
        SpeechVoiceSdk.getAdManger().showVoiceAd(getActivity(), this);
    }

    @Override
    public void onRewardVerify(String id, float adcount, int rewardType) {
        // 每次加载只回调一次奖励
        if (rewardGiven) return;
        rewardGiven = true;
        // Uses the same 80% truncation and reward as calculateRewardCount, so the reported counts
        // match the ones shown to the user.
        int tmpCount = (int) (adcount * 0.8f);
        // The reward is truncated to int, so 20.7 is reported as 20.
        onZjAdSuccess(tmpCount, (int) calculateRewardCount(adcount, rewardType));

    }

    @Override
    public void onAdLoadError(int code, String msg) {
        //加载失败
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onAdLoadSuccess(float adcount, int rewardType, int surplusReadNum) {

        // A load with no remaining reads, such as 0, becomes error 999005 instead of a load event.
        if (surplusReadNum > 0) {
            //加载成功
            onZjAdLoad();

        } else {
            //加载失败
            onZjAdError(new ZjAdError(999005, "surplusReadNum <= 0"));
        }
    }

    @Override
    public void onAdShow() {
        // 广告展示
        adShown = true;
        onZjAdShow();
    }

    @Override
    public void onAdClose() {
        // 广告关闭
        onZjAdClose();
    }

    @Override
    public void onAdError(int code) {
        // 广告展示后不再上报错误
        if (!adShown) {
            //加载失败
            onZjAdError(new ZjAdError(code, "广告加载失败或者用户朗读失败"));
        }


    }
}
