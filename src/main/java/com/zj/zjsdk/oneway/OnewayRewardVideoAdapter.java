/*
 * Adapts Oneway rewarded video to this SDK's reward video base class. getRewardedAd creates the
 * OWRewardedAd and its listener on first use and then reuses them. The listener holds the adapter
 * only through a weak reference, so callbacks are dropped once the adapter has been garbage
 * collected. loadAd clears the ready flag and onAdReady sets it. showAD requires both that flag
 * and the SDK's isReady before it shows the ad and logs the show event.
 */
package com.zj.zjsdk.oneway;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.adapter.reward.RewardVideoAdapterBase;

import java.lang.ref.WeakReference;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OnewayRewardVideoAdapter extends RewardVideoAdapterBase {

    private OWRewardedAd rewardedAd;
    /**
     * Package-private and created once by getRewardedAd. It is then shared by every OWRewardedAd
     * call.
     */
    RewardedAdEventListener listener;

    public OnewayRewardVideoAdapter(Activity activity, String posId, ZjRewardVideoAdListener listener, boolean fullScreenVideo) {
        super(activity, posId, listener, fullScreenVideo);
    }

    private boolean ready = false;

    /**
     * The listener is created first because the OWRewardedAd constructor needs it. Both are kept,
     * so repeated loads reuse the same instance.
     */
    private OWRewardedAd getRewardedAd() {
        if (listener == null) {
            listener = new RewardedAdEventListener(this);
        }

        if (rewardedAd == null) {
            rewardedAd = new OWRewardedAd(getActivity(), posId, listener);
        }
        return rewardedAd;
    }

    private boolean checkReadyToShow() {
        // getRewardedAd never returns null, so in practice ret equals the ready flag. Both failure
        // paths report error 999001, whose message asks for the ad to be shown only after it has
        // loaded.
        boolean ret = ready && getRewardedAd() != null;
        if (!ret) {
            this.onZjAdError(new ZjAdError(999001,"成功加载广告后再进行广告展示！"));
        } else {
            // When the flag says ready but the SDK says not ready, the error is reported and the
            // show does not go ahead.
            if (getRewardedAd() != null && !getRewardedAd().isReady()) {
                this.onZjAdError(new ZjAdError(999001,"成功加载广告后再进行广告展示！"));
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public void destroy() {
        if (rewardedAd != null){
            rewardedAd.destory();
        }
    }

    @Override
    public long getExpireTimestamp() {
        // No expiry is tracked, so 0 is returned.
        return 0;
    }

    @Override
    public boolean hasShown() {
        // Shown state is not tracked here, so repeat shows are limited only by checkReadyToShow.
        return false;
    }

    @Override
    public void loadAd() {
        // ready is cleared before loading, so a show call between the load start and onAdReady is
        // rejected.
        ready = false;
        getRewardedAd().loadAd();
    }

    @Override
    public void showAD() {
        boolean ret = checkReadyToShow();
        if (ret) {
            getRewardedAd().show(getActivity(), "reward");
            // The show event is logged right after show is called, before the SDK's onAdShow
            // callback arrives.
            super.logShowEvent();
        }
    }

    @Override
    public void showAD(Activity activity) {
        boolean ret = checkReadyToShow();
        if (ret) {
            // Unlike showAD(), this shows in the activity passed in rather than the one given to
            // the constructor.
            getRewardedAd().show(activity, "reward");
            super.logShowEvent();
        }
    }

    static class RewardedAdEventListener implements OWRewardedAdListener {

        /**
         * A weak reference keeps the SDK from holding the adapter alive through this listener.
         */
        private WeakReference<OnewayRewardVideoAdapter> outerRef;

        public RewardedAdEventListener(OnewayRewardVideoAdapter outer) {
            outerRef = new WeakReference<OnewayRewardVideoAdapter>(outer);
        }

        @Override
        public void onAdShow(String tag) {
            if (outerRef.get() != null){
                outerRef.get().onZjAdShow();
            }
        }

        /**
         * 成功加载广告
         */
        @Override
        public void onAdReady() {
            // The reference is read again before each step. Both blocks set ready, then report
            // loaded with posId and then video cached, in that order.
            if (outerRef.get() != null){
                outerRef.get().ready = true;
                outerRef.get().onZjAdLoaded(outerRef.get().posId);
            }
            if (outerRef.get() != null){
                outerRef.get().ready = true;
                outerRef.get().onZjAdVideoCached();
            }
        }

        /**
         * 广告点击
         *
         * @param tag
         */
        @Override
        public void onAdClick(String tag) {
            if (outerRef.get() != null){
                outerRef.get().onZjAdClick();
            }
        }

        @Override
        public void onAdFinish(String tag, OnewayAdCloseType closeType, String errorMessage) {
            // COMPLETED reports the reward and then video complete. ERROR reports code 77777 with
            // a video playback error message. Any other close type produces no callback here.
            if (closeType == OnewayAdCloseType.COMPLETED){
                if (outerRef.get() != null){
                    outerRef.get().onZjAdReward(outerRef.get().posId);
                }
                if (outerRef.get() != null){
                    outerRef.get().onZjAdVideoComplete();
                }
            }else if (closeType == OnewayAdCloseType.ERROR){
                if (outerRef.get() != null){
                    ZjAdError error = new ZjAdError(77777, "视频素材播放错误");
                    outerRef.get().onZjAdError(error);
                }
            }
        }

        @Override
        public void onAdClose(String tag, OnewayAdCloseType closeType) {
            // Close is passed on whatever the close type is.
            if (outerRef.get() != null){
                outerRef.get().onZjAdClose();
            }
        }


        @Override
        public void onSdkError(OnewaySdkError onewaySdkError, String msg) {
            // SDK errors get the fixed code 77777, with the message "<error>: <msg>".
            if (outerRef.get() != null){
                ZjAdError error = new ZjAdError(77777, onewaySdkError + ": " + msg);
                outerRef.get().onZjAdError(error);
            }
        }
    }
}
