/*
 * Base for task-wall adapters. It keeps the activity weakly, holds the ZjYwTaskListener, and keeps
 * an EventLog tagged YuWan. setPlatAndId records and pushes a start event, setUserId stores the
 * user in the log, and onZjAdError forwards errors to the listener and pushes them. loadAd,
 * loadAdTasks and clickTask do nothing here and are overridden by the concrete adapter.
 */
package com.zj.zjsdk.adapter;

import android.app.Activity;
import android.util.Log;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjYwTaskListener;
import com.zj.zjsdk.adapter.log.EventLog;
import com.zj.zjsdk.adapter.log.EventLogImpl;
import com.zj.zjsdk.base.BaseAd;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.lang.ref.WeakReference;

public abstract class BaseYwTaskAdapter extends BaseAd{

    /**
     * 投放平台
     */
    protected String platform;

    public String zj_pm;

    /**
     * Default id that is reported until setPlatAndId replaces it.
     */
    public String zjPosId = "YuWanAD";


    protected WeakReference<Activity> activityReference;
    protected ZjYwTaskListener adListener;
    /**
     * 广告位id
     */
    protected String posId;

    /**
     * 日志
     */
    EventLog adLog;

    public boolean isAdLoading;
    public BaseYwTaskAdapter(Activity activity, ZjYwTaskListener adListener, String posId) {
        this.activityReference = new WeakReference<>(activity);
        this.adListener = adListener;
        this.posId = posId;
        adLog = new EventLogImpl(platform, posId);
        adLog.adType = "YuWan";
    }



    public void setAdListener(ZjYwTaskListener adListener) {
        this.adListener = adListener;
    }

    public ZjYwTaskListener getAdListener() {
        return adListener;
    }
    /**
     * Returns null once the activity has been collected, so callers get a null activity rather
     * than an exception.
     */
    protected Activity getActivity() {
        if (activityReference != null) {
            return activityReference.get();
        } else {
            return null;
        }
    }
    /**
     * The ids are copied into adLog before the start event is pushed, so the pushed log carries
     * them.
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
    protected void onZjAdError(ZjAdError error) {
        Log.d("main", "onZjAdError.isAdLoading=" + isAdLoading + ",,ZjSdkConfig.isDebug" + ZjSdkConfig.isDebug);
        if (adListener != null) {
            adListener.onZjAdError(error);
        }
        // error must be non-null, because its code and message are read whether or not a listener
        // is set.
        adLog.addEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
        super.onZjPushLog(getActivity(), adLog);
    }
    public void loadAd() {

    }

    public void loadAdTasks(int page) {
    }

    public void clickTask(int taskId, int taskType) {
    }

}
