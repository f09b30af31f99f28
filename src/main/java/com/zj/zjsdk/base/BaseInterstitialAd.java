package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import org.json.JSONObject;

/**
 * A platform's interstitial ad: loaded, then shown once; its events go to the caller's listener.
 */
public abstract class BaseInterstitialAd extends BasePlatformAd<ZjInterstitialAdListener> {
    /**
     * These two codes mark caller mistakes (show before load, show twice), not platform failures.
     */
    public static final int ERROR_NOT_LOADED = 999001;
    public static final int ERROR_HAS_SHOWN = 999002;
    /** Whether a video interstitial plays without sound. */
    protected boolean isMuted = true;
    /** The position's extra parameters, for adapters that take them (ExtendParamsListener). */
    protected JSONObject params;

    public BaseInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener listener) {
        super(activity, posId, listener);
    }

    public abstract void loadAd();

    public abstract void showAd();

    /**
     * Shows on the given page instead of the one the ad was made with.
     */
    public abstract void showAd(Activity activity);

    /**
     * Shows the ad as a popup rather than full screen, where the platform offers that.
     */
    public abstract void showAsPopup();

    /** Closes a shown ad; platforms that can't close theirs leave it to the user. */
    public void close() {
    }

    protected void onZjAdClosed() {
        if (listener != null) {
            listener.onZjAdClosed();
        }
    }

    /** Showing before the ad loaded. */
    protected void zjAdNotLoaded() {
        onZjAdError(new ZjAdError(ERROR_NOT_LOADED, "广告尚未加载完成"));
    }

    /** Showing an ad a second time. */
    protected void zjAdHasShown() {
        onZjAdError(new ZjAdError(ERROR_HAS_SHOWN, "广告已经展示过"));
    }
}
