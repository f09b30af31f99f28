package com.drabevia.sdk.mduisdk.ad;

import android.view.View;

/** A splash's events; a source's error or timeout is followed by the next source. */
public interface SplashCallback {
    /** The ad's view for the caller to show, or null when the source shows it in the container itself. */
    void onAdLoaded(View view);

    void onError(int code, String msg);

    void onTimeout();

    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    /**
     * The splash's countdown ran out, which is distinct from the reader skipping it (onAdSkip).
     */
    void onAdTimeOver();
}
