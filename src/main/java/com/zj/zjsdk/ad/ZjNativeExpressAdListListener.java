/*
 * A native express list's listener: the loaded ads arrive in onZjNativeExpressAd, beside the usual
 * events.
 */
package com.zj.zjsdk.ad;

import java.util.List;

public interface ZjNativeExpressAdListListener {
    void onZjNativeExpressAd(List<ZjNativeAd> ads);

    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();

    void onZjAdError(ZjAdError error);
}
