/*
 * Loads and shows a Bytedance rewarded video, turning the SDK's load, cache, playback and reward
 * callbacks into the base adapter's onZj* events. loadAd checks the AdNativeHolder, resets the
 * loaded and cached flags and sends the request. onRewardVideoAdLoad stores the ad and sets this
 * object as its interaction listener. showAD shows the stored ad only while it is held and marked
 * loaded or cached, then drops it. The flags videoCached, loaded and shown, together with the held
 * ad, are shared between load, show and the callbacks.
 */
package com.zj.zjsdk.adapter.bytedance;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zj.zjsdk.adapter.reward.RewardVideoAdapterBase;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

public class BytedanceRewardVideoAd extends RewardVideoAdapterBase
        implements TTAdNative.RewardVideoAdListener, TTAppDownloadListener,
        TTRewardVideoAd.RewardAdInteractionListener
{
    /**
     * Ad from the last load; it is set to null once shown, so one load allows one show.
     */
    private TTRewardVideoAd rewardVideoAd;

    private boolean videoCached=false;
    private boolean shown=false;
    private boolean expressStyle=false;
    boolean loaded;

    private final AdNativeHolder sdkManager;

    public BytedanceRewardVideoAd(Activity activity, final String posId, ZjRewardVideoAdListener rewardVideoAdListener, boolean isDialog) {
        super(activity, posId, rewardVideoAdListener, isDialog);

        this.sdkManager = AdNativeHolder.create(super.getActivity());

        // Set here, so requests always use the express slot form with its accepted sizes.
        this.expressStyle=true;
    }

    private void showRewardVideo() {
        // Java precedence makes this (!videoCached && !loaded) || rewardVideoAd == null. Either
        // flag is enough while an ad is held. After one show the ad is null, so a second call goes
        // to the error.
        if (!videoCached&&!loaded ||rewardVideoAd==null){
            super.onZjAdError(new ZjAdError(999001,"请先加载广告！或者视频资源缓存到本地"));
            return;
        }

        rewardVideoAd.showRewardVideoAd(super.getActivity());
        // Dropped right after showing so the same ad cannot be shown twice; hasShown reports the
        // show.
        rewardVideoAd=null;
        shown=true;
        super.logShowEvent();
    }


    private void loadRewardVideo(){
        if (!this.sdkManager.initAdNative(getActivity())){
            super.onZjAdError(new ZjAdError(999985,"SDK初始化尚未完成！"));
            return ;
        }

        Log.d("test", "appId.posId=" + posId);

        AdSlot adSlot;
        // Both slot forms send the base userId and use vertical orientation; the express form also
        // offers a 500 x 500 express size, a 1080 x 1920 image size and the base extra.
        if (expressStyle) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500, 500)
                    .setImageAcceptedSize(1080, 1920)
                    .setUserID(userId)
                    .setMediaExtra(extra)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();
        }
        else{
            adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setUserID(userId)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();
        }

        // When the base skipFlag is set, the built slot's download type is forced to the popup
        // type.
        if (skipFlag) {
            adSlot.setDownloadType(TTAdConstant.DOWNLOAD_TYPE_POPUP);  // 强制要求弹窗
        }

        try {
            // Cleared before the request so an unshown ad kept from an earlier load cannot be
            // shown while this one is pending, because with both flags false the show check fails.
            this.loaded=false;
            videoCached=false;
            sdkManager.adNative.loadRewardVideoAd(adSlot, this);
        } catch (Exception e) {
            super.onZjAdError(new ZjAdError(999995,"SDK加载广告出错！"));
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public long getExpireTimestamp() {
        return rewardVideoAd.getExpirationTimestamp();
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public void loadAd() {
        this.loadRewardVideo();
    }

    @Override
    public void showAD() {
        this.showRewardVideo();
    }

    @Override
    public void showAD(Activity activity) {
        this.showRewardVideo();
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        if (ttRewardVideoAd == null){
            onZjAdError(new ZjAdError(99879,"没有拉取到广告"));
            return;
        }

        // The new ad replaces any earlier one, and shown is reset for it.
        this.rewardVideoAd=ttRewardVideoAd;
        shown=false;
        this.loaded=true;

        rewardVideoAd.setRewardAdInteractionListener(this);

        // The download listener is attached only to ads whose interaction type is download; its
        // callbacks here take no action.
        if (ttRewardVideoAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            rewardVideoAd.setDownloadListener(this);
        }

        super.onZjAdLoaded(posId);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onZjAdError(new ZjAdError(errorCode,errorMsg));
    }

    /**
     * This overload does nothing; only the no-argument cache callback sets videoCached and reports
     * caching.
     */
    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

    }

    @Override
    public void onRewardVideoCached() {
        videoCached = true;
        super.onZjAdVideoCached();
    }

    @Override
    public void onAdShow() {
        super.onZjAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        super.onZjAdClick();
    }

    @Override
    public void onAdClose() {
        super.onZjAdClose();
    }

    @Override
    public void onVideoComplete() {
        super.onZjAdVideoComplete();
    }

    @Override
    public void onVideoError() {
        super.onZjAdError(new ZjAdError(999994,"onVideoError"));
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        if (rewardVerify)
            super.onZjAdReward(posId);
    }

    /**
     * Skipping raises no event; closing is reported through onAdClose.
     */
    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}
