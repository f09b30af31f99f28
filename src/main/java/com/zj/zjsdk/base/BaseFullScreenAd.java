package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;

import org.json.JSONObject;

/**
 * A platform's full-screen video: loaded, then shown once; its events go to the caller's listener.
 */
public abstract class BaseFullScreenAd extends BasePlatformAd<ZjFullScreenVideoAdListener> {
    /** The position's extra parameters, for adapters that take them (ExtendParamsListener). */
    protected JSONObject params;

    public BaseFullScreenAd(Activity activity, String posId, ZjFullScreenVideoAdListener listener) {
        super(activity, posId, listener);
    }

    public abstract void loadAd();

    public abstract void showAd();

    protected void onZjAdVideoCached() {
        if (listener != null) {
            listener.onZjAdVideoCached();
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

    /** Showing before the ad loaded. */
    protected void zjAdNotLoaded() {
        // Uses the interstitial's error codes, so callers see the same code for this mistake in
        // both kinds of ad.
        onZjAdError(new ZjAdError(BaseInterstitialAd.ERROR_NOT_LOADED, "广告尚未加载完成"));
    }

    /** Showing an ad a second time. */
    protected void zjAdHasShown() {
        onZjAdError(new ZjAdError(BaseInterstitialAd.ERROR_HAS_SHOWN, "广告已经展示过"));
    }
}
