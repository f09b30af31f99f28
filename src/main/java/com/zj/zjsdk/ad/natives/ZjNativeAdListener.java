package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/** A self-rendered native ad: its data once loaded, for the caller to bind to its views. */
public interface ZjNativeAdListener {
    /**
     * Called once the ad is loaded. It shows only after bindAdToView.
     */
    void onZjNativeAdLoaded(ZjNativeAdData adData);

    void onZjAdError(ZjAdError error);
}
