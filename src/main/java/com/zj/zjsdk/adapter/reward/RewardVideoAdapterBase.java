package com.zj.zjsdk.adapter.reward;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import java.lang.ref.WeakReference;

/**
 * A platform's reward video: loaded, shown once, and the reward reported for the load's trade id.
 */
public abstract class RewardVideoAdapterBase {
    /**
     * Weakly held so a loaded ad does not keep its page alive. getActivity returns null once the
     * page is gone.
     */
    private final WeakReference<Activity> activity;
    /** The platform's own position id. */
    protected final String posId;
    protected final ZjRewardVideoAdListener listener;
    /** Whether the video plays in a dialog (or a full-screen video) rather than as a reward page. */
    protected final boolean isDialog;
    protected String userId;
    /** Passed through to the platform with the reward (its "media extra"). */
    protected String extra;
    /** Whether a download ad asks the user first. */
    protected boolean skipFlag;

    public RewardVideoAdapterBase(Activity activity, String posId, ZjRewardVideoAdListener listener, boolean isDialog) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
        this.isDialog = isDialog;
    }

    protected Activity getActivity() {
        return activity.get();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSkipFlag(boolean skipFlag) {
        this.skipFlag = skipFlag;
    }

    /**
     * Each load gets its own trade id. onZjAdLoaded reports it, and onZjAdReward reports it again.
     */
    public abstract void loadAd();

    public abstract void showAD();

    /**
     * Shows on the given page instead of the one the ad was made with.
     */
    public abstract void showAD(Activity activity);

    public abstract boolean hasShown();

    /**
     * Past this time the loaded ad may no longer be shown.
     */
    public abstract long getExpireTimestamp();

    public abstract void destroy();

    /** Marks the show; the trade id of this load is handed over with it. */
    protected void logShowEvent() {
        // Every event helper below does nothing when there is no listener.
        if (listener != null) {
            listener.onZjAdExpose();
        }
    }

    protected void onZjAdLoaded(String tradeId) {
        if (listener != null) {
            listener.onZjAdLoaded(tradeId);
        }
    }

    protected void onZjAdVideoCached() {
        if (listener != null) {
            listener.onZjAdVideoCached();
        }
    }

    protected void onZjAdShow() {
        if (listener != null) {
            listener.onZjAdShow();
        }
    }

    protected void onZjAdClick() {
        if (listener != null) {
            listener.onZjAdClick();
        }
    }

    protected void onZjAdVideoComplete() {
        if (listener != null) {
            listener.onZjAdVideoComplete();
        }
    }

    /**
     * Pass the trade id of the load this video came from, so the reward is tied to it.
     */
    protected void onZjAdReward(String tradeId) {
        if (listener != null) {
            listener.onZjAdReward(tradeId);
        }
    }

    protected void onZjAdClose() {
        if (listener != null) {
            listener.onZjAdClose();
        }
    }

    protected void onZjAdError(ZjAdError error) {
        if (listener != null) {
            listener.onZjAdError(error);
        }
    }
}
