package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.zjsdk.core.nativead.NativeAdData;

import java.util.List;

/** A loaded self-rendered native ad, whatever platform serves it. */
public class ZjNativeAdData {
    /**
     * Every call on this class goes straight to this platform object.
     */
    private final NativeAdData adData;

    public ZjNativeAdData(NativeAdData adData) {
        this.adData = adData;
    }

    public String getTitle() {
        return adData.getTitle();
    }

    /** Binds the ad to the caller's container; the clickable views open it. */
    public void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickableViews) {
        adData.bindAdToView(context, container, logoParams, clickableViews);
    }

    /**
     * Set this before the ad is bound so the first show is not missed.
     */
    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        adData.setNativeAdEventListener(listener);
    }

    /**
     * After this the ad must not be bound or used again.
     */
    public void destroy() {
        adData.destroy();
    }
}
