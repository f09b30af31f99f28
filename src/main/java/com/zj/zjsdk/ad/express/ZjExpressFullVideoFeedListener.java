package com.zj.zjsdk.ad.express;

import com.zj.zjsdk.ad.ZjAdError;

import java.util.List;

/**
 * A draw feed: its ads are handed over once loaded, and each rendered into the loader's container.
 */
public interface ZjExpressFullVideoFeedListener {
    /**
     * Hands over the loaded ads. Showing, exposure and clicks are told through the methods below,
     * not per ad.
     */
    void onZjAdLoaded(List<ZjExpressFullVideoFeedAd> ads);

    void onADExposed();

    void onAdShow();

    void onADClicked();

    /**
     * Called when the feed fails to load or show.
     */
    void onZjAdError(ZjAdError error);
}
