package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/** A native ad played in the caller's container with a skip countdown. */
public interface ZjNativeMovieAdListener {
    /**
     * Called once the ad is ready. It plays in the container given to its loader.
     */
    void onZjAdLoaded();

    void onZjAdShown();

    void onZjAdClicked();

    void onZjAdError(ZjAdError error);

    void onZjVideoCompleted();

    /**
     * Called when the user skips, in place of onZjVideoCompleted.
     */
    void onZjVideoSkip();
}
