/*
 * A banner's listener: the common ad events plus its close.
 */
package com.zj.zjsdk.ad;

public interface ZjBannerAdListener extends ZjAdListener {
    void onZjAdClosed();
}
