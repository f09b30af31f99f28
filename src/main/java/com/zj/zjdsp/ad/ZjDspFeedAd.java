package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.adCore.ZjDspItemAd;

/** A DSP feed ad, rendered into the caller's view. */
public class ZjDspFeedAd extends ZjDspItemAd {
    public ZjDspFeedAd(Activity activity, String zjPlaceId, String placeId) {
        // Adds nothing to ZjDspItemAd; the type alone marks the kind.
        super(activity, zjPlaceId, placeId);
    }
}
