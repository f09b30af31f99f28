package com.zj.zjsdk.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjBannerAdListener;

import org.json.JSONObject;

/**
 * A platform's banner, shown in the caller's container and refreshed every refreshInterval
 * seconds where the platform does that; its events go to the caller's listener.
 */
public abstract class BaseBannerAd extends BasePlatformAd<ZjBannerAdListener> {
    protected ViewGroup bannerContainer;
    /**
     * In seconds; 0 until setRefresh is called.
     */
    protected int refreshInterval;
    /** The position's extra parameters, for adapters that take them (ExtendParamsListener). */
    protected JSONObject params;

    public BaseBannerAd(Activity activity, String posId, ZjBannerAdListener listener) {
        // The container may be set later with setBannerContainer, but it must be set before
        // loadAD.
        this(activity, posId, listener, null);
    }

    public BaseBannerAd(Activity activity, String posId, ZjBannerAdListener listener, ViewGroup bannerContainer) {
        super(activity, posId, listener);
        this.bannerContainer = bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    /** In seconds. */
    public void setRefresh(int seconds) {
        refreshInterval = seconds;
    }

    /**
     * Does nothing here. Each platform loads its own banner.
     */
    public void loadAD() {
    }

    /** Asks for a new ad in place of the shown one, where the platform can. */
    public void refreshBanner() {
    }

    protected void onZjAdClosed() {
        if (listener != null) {
            listener.onZjAdClosed();
        }
    }
}
