package com.zj.zjsdk.ad;

/** The events every kind of ZJ ad tells its caller; each kind's listener adds its own. */
public interface ZjAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    /**
     * Also gets the SDK's own codes, such as ERROR_UNKNOWN_POSITION from loadAd.
     */
    void onZjAdError(ZjAdError error);
}
