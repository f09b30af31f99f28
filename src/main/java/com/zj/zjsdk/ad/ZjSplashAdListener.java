package com.zj.zjsdk.ad;

public interface ZjSplashAdListener extends ZjAdListener {
    /** The countdown ran out. */
    void onZjAdTickOver();

    /** Skipped or closed: the app goes on. */
    void onZjAdDismissed();

    /**
     * The load took too long; a separate event from onZjAdError.
     */
    void onZjAdLoadTimeOut();
}
