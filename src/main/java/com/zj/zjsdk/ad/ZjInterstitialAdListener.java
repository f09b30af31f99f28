/*
 * An interstitial's listener: the common ad events plus its close.
 */
package com.zj.zjsdk.ad;

public interface ZjInterstitialAdListener extends ZjAdListener {
    void onZjAdClosed();
}
