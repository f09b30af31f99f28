package com.zj.zjsdk.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A platform's banner, shown in the caller's container and refreshed every refreshInterval
 * seconds where the platform does that; its events go to the caller's listener.
 */
public abstract class BaseBannerAd {
    private final WeakReference<Activity> activity;
    /** The platform's own position id. */
    protected final String posId;
    protected final ZjBannerAdListener listener;
    protected ViewGroup bannerContainer;
    protected int refreshInterval;
    protected boolean confirm_dialog;
    /** The position's extra parameters, for adapters that take them (ExtendParamsListener). */
    protected JSONObject params;

    public BaseBannerAd(Activity activity, String posId, ZjBannerAdListener listener) {
        this(activity, posId, listener, null);
    }

    public BaseBannerAd(Activity activity, String posId, ZjBannerAdListener listener, ViewGroup bannerContainer) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
        this.bannerContainer = bannerContainer;
    }

    protected Activity getActivity() {
        return activity.get();
    }

    public void setConfirmDialog(boolean confirmDialog) {
        confirm_dialog = confirmDialog;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    /** In seconds. */
    public void setRefresh(int seconds) {
        refreshInterval = seconds;
    }

    public void loadAD() {
    }

    /** Asks for a new ad in place of the shown one, where the platform can. */
    public void refreshBanner() {
    }

    protected void onZjAdLoaded() {
        if (listener != null) {
            listener.onZjAdLoaded();
        }
    }

    protected void onZjAdShow() {
        if (listener != null) {
            listener.onZjAdShow();
        }
    }

    protected void onZjAdClicked() {
        if (listener != null) {
            listener.onZjAdClicked();
        }
    }

    protected void onZjAdClosed() {
        if (listener != null) {
            listener.onZjAdClosed();
        }
    }

    protected void onZjAdError(ZjAdError error) {
        if (listener != null) {
            listener.onZjAdError(error);
        }
    }
}
