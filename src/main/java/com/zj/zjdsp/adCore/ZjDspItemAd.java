/*
 * Holds what a loaded DSP ad needs before it is shown: the place ids and the page given at
 * construction, then the item data and size set afterwards.
 */
package com.zj.zjdsp.adCore;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.lang.ref.WeakReference;

/** One loaded DSP ad: its item data and the size its provider asked for. */
public class ZjDspItemAd {
    /**
     * Weak, so holding the ad does not keep a closed page alive.
     */
    protected final WeakReference<Activity> reference;
    protected final String zjPlaceId;
    protected final String placeId;
    protected ZjDspAdItemData adItem;
    protected ZjDspSize adSize;

    public ZjDspItemAd(Activity activity, String zjPlaceId, String placeId) {
        this.reference = new WeakReference<>(activity);
        this.zjPlaceId = zjPlaceId;
        this.placeId = placeId;
    }

    public void setAdItem(ZjDspAdItemData adItem) {
        this.adItem = adItem;
    }

    public void setAdSize(ZjDspSize adSize) {
        this.adSize = adSize;
    }
}
