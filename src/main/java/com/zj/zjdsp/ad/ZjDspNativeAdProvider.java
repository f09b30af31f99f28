/*
 * Requests a batch of native ads through ZjDspAd with ad type "Native". It wraps each returned
 * item in a ZjDspNativeAd with this provider's place ids and size, then hands the list or the
 * error to the listener supplied at construction.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZjDspNativeAdProvider extends ZjDspAd {
    ZjDspSize adSize;

    public ZjDspNativeAdProvider(Activity activity, String zjPlaceId,String placeId, NativeAdProviderListener adProviderListener) {
        super(activity, zjPlaceId,placeId);
        this.adType = "Native";
        this.adProviderListener = adProviderListener;
    }

    public interface NativeAdProviderListener {
        void onNativeAdLoaded(List<ZjDspNativeAd> nativeAds);
        void onNativeAdLoadFailed(ZjDspAdError error);
    }

    ZjDspNativeAdProvider.NativeAdProviderListener adProviderListener;

    /**
     * The size is read when ads are built from the response, so set it before loading finishes;
     * otherwise each native ad receives null.
     */
    public void setAdSize(ZjDspSize size) {
        adSize = size;
    }

    /**
     * 加载广告
     */
    public void loadAd(int count) {
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with "" gives the same decimal text as String.valueOf, e.g. 2 becomes "2".
        params.put("ad_count", "" + count);
        loadAdDataFromServer(params);
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItemDataList) {
        final List<ZjDspNativeAd> nativeAds = new ArrayList<>();
        for (ZjDspAdItemData adItemData : adItemDataList) {
            ZjDspNativeAd nativeAd = new ZjDspNativeAd(getActivity(),zjPlaceId,placeId);
            nativeAd.setAdItem(adItemData);
            nativeAd.setAdSize(adSize);
            nativeAds.add(nativeAd);
        }
        // Without a listener the ads are built and then dropped.
        if (adProviderListener != null) {
            adProviderListener.onNativeAdLoaded(nativeAds);
        }
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (adProviderListener != null) {
            adProviderListener.onNativeAdLoadFailed(error);
        }
    }

}
