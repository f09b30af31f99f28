package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.adCore.ZjDspItemAd;

/** A DSP native ad, rendered into the caller's view. */
public class ZjDspNativeAd extends ZjDspItemAd {
    public ZjDspNativeAd(Activity activity, String zjPlaceId, String placeId) {
        // Adds nothing to ZjDspItemAd; the type alone marks the kind.
        super(activity, zjPlaceId, placeId);
    }
}
