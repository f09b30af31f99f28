package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A platform's full-screen video: loaded, then shown once; its events go to the caller's listener.
 */
public abstract class BaseFullScreenAd {
    private final WeakReference<Activity> activity;
    /** The platform's own position id. */
    protected final String posId;
    protected final ZjFullScreenVideoAdListener listener;
    protected boolean confirm_dialog;
    /** The position's extra parameters, for adapters that take them (ExtendParamsListener). */
    protected JSONObject params;

    public BaseFullScreenAd(Activity activity, String posId, ZjFullScreenVideoAdListener listener) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
    }

    protected Activity getActivity() {
        return activity.get();
    }

    public void setConfirmDialog(boolean confirmDialog) {
        confirm_dialog = confirmDialog;
    }

    public abstract void loadAd();

    public abstract void showAd();

    protected void onZjAdLoaded() {
        if (listener != null) {
            listener.onZjAdLoaded();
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

    protected void onZjAdClicked() {
        if (listener != null) {
            listener.onZjAdClicked();
        }
    }

    protected void onZjAdVideoComplete() {
        if (listener != null) {
            listener.onZjAdVideoComplete();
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

    /** Showing before the ad loaded. */
    protected void zjAdNotLoaded() {
        onZjAdError(new ZjAdError(BaseInterstitialAd.ERROR_NOT_LOADED, "广告尚未加载完成"));
    }

    /** Showing an ad a second time. */
    protected void zjAdHasShown() {
        onZjAdError(new ZjAdError(BaseInterstitialAd.ERROR_HAS_SHOWN, "广告已经展示过"));
    }
}
