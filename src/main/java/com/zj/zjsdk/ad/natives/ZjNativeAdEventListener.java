package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/** What happens to a bound native ad. */
public interface ZjNativeAdEventListener {
    /**
     * Called once the bound ad is on screen.
     */
    void onZjAdShown();

    void onZjAdClicked();

    void onZjAdError(ZjAdError error);

    /**
     * Called when the ad's state changes, for example the progress of a download ad.
     */
    void onZjAdStatusChanged();
}
