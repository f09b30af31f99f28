/*
 * Base for voice red-envelope ad adapters. It holds the activity weakly and forwards each ad event
 * to the ZjRedAdListener when one is set. It also records the event in adLog, and pushes the log
 * through BaseAd.onZjPushLog for the start, error, show and voice-complete events. Subclasses call
 * the protected onZj* methods from their platform callbacks and override loadRedAd and showRedAd,
 * which do nothing here.
 */
package com.zj.zjsdk.adapter;

import android.app.Activity;
import android.util.Log;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.adapter.log.EventLog;
import com.zj.zjsdk.adapter.log.EventLogImpl;
import com.zj.zjsdk.base.BaseAd;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.lang.ref.WeakReference;

public abstract class BaseRedAdAdapter extends BaseAd {

    /**
     * 投放平台
     */
    protected String platform;

    public String zj_pm;

    /**
     * Default id that is reported until setPlatAndId replaces it.
     */
    public String zjPosId = "ZjVoiceRedAd";


    /**
     * Weak, so the adapter does not keep a finished activity alive; getActivity may then return
     * null, and that null is passed on to log pushes.
     */
    protected WeakReference<Activity> activityReference;
    protected ZjRedAdListener adListener;
    /**
     * 广告位id
     */
    protected String posId;

    /**
     * 日志
     */
    EventLog adLog;

    public boolean isAdLoading;

    public BaseRedAdAdapter(Activity activity, ZjRedAdListener adListener, String posId) {
        this.activityReference = new WeakReference<>(activity);
        this.adListener = adListener;
        this.posId = posId;
        // The log is created with whatever platform and posId hold at this point; setPlatAndId and
        // setUserId fill in its other fields later.
        adLog = new EventLogImpl(platform, posId);
        adLog.adType = "VoiceRed";
    }
    public void setAdListener(ZjRedAdListener adListener) {
        this.adListener = adListener;
    }

    public ZjRedAdListener getAdListener() {
        return adListener;
    }


    protected Activity getActivity() {
        if (activityReference != null) {
            return activityReference.get();
        } else {
            return null;
        }
    }
    /**
     * Sets both ids on the adapter and on adLog before recording and pushing the start event, so
     * the pushed log carries them.
     */
    public void setPlatAndId(String pm, String posId) {
        this.zj_pm = pm;
        this.zjPosId = posId;
        adLog.zjPm=pm;
        adLog.zjPosId=posId;
        adLog.addEvent("Event_Start", "onZjAdStart");
        super.onZjPushLog(getActivity(), adLog);
    }

    public void setUserId(String userId) {
        adLog.userId = userId;
    }

    /**
     * Load, success and close are added to adLog here without a call to onZjPushLog.
     */
    protected void onZjAdLoad() {

        if (adListener != null) {
            adListener.onZjAdLoad();
        }
        adLog.addEvent("Event_Load", "onZjAdLoad");
    }

    protected void onZjAdError(ZjAdError error) {
        Log.d("main", "onZjAdError.isAdLoading=" + isAdLoading + ",ZjSdkConfig.isDebug" + ZjSdkConfig.isDebug);
        if (adListener != null) {
            adListener.onZjAdError(error);
        }
        // error must not be null, because its code and message are read even when no listener is
        // set.
        adLog.addEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
        super.onZjPushLog(getActivity(), adLog);
    }

    protected void onZjAdShow() {
        if (adListener != null) {
            adListener.onZjAdShow();
        }
        adLog.addEvent("Event_Show", "onZjAdShow");
        super.onZjPushLog(getActivity(), adLog);
    }

    protected void onZjVoiceComplete() {
        if (adListener != null) {
            adListener.onZjVoiceComplete();
        }

        adLog.addEvent("Event_Other", "onZjVoiceComplete");
        super.onZjPushLog(getActivity(), adLog);
    }

    protected void onZjAdSuccess(int adCount, int rewardCount) {
        if (adListener != null) {
            adListener.onZjAdSuccess(adCount, rewardCount);
        }

        adLog.addEvent("Event_finish", "onZjAdSuccess");
    }

    protected void onZjAdClose() {
        if (adListener != null) {
            adListener.onZjAdClose();
        }
        adLog.addEvent("Event_Other", "onZjAdClose");
    }

    /**
     * Returns the listener's value, or the readCount itself when there is no listener, so a read
     * count of 8 gives a reward of 8.
     */
    protected float onGetRewardInfo(int readCount, int rewardType) {
        if (adListener != null) {
            return adListener.onGetRewardInfo(readCount, rewardType);
        }
        return readCount;
    }

    /**
     * 加载广告
     */
    public void loadRedAd() {

    }

    /**
     * 展示广告
     */
    public void showRedAd() {

    }
}
