package com.drabevia.sdk.mduisdk.ad;

/** A banner's events, whichever source serves it. */
public interface AdListener {
    void onAdLoaded();

    /**
     * The banner could not be served; msg gives the reason as text.
     */
    void onAdError(String msg);

    void onAdClose();

    void onAdShow();

    void onAdClicked();
}
