/*
 * Stand-in for the Tencent (GDT) ad SDK com.qq.e (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    /** Newer SDKs tell the render too; listeners written before it may leave it out. */
    default void onRenderSuccess() {
    }

    default void onRenderFail() {
    }
}
