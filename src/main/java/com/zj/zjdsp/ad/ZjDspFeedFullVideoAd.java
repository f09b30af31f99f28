package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.adCore.ZjDspItemAd;

/** A DSP ad of a full-screen video feed, rendered into the caller's page. */
public class ZjDspFeedFullVideoAd extends ZjDspItemAd {
    public ZjDspFeedFullVideoAd(Activity activity, String zjPlaceId, String placeId) {
        // Adds nothing to ZjDspItemAd; the type alone marks the kind.
        super(activity, zjPlaceId, placeId);
    }
}
