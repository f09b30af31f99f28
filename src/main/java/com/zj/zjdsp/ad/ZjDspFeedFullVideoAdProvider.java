/*
 * Requests a batch of express full-video feed ads through ZjDspAd with ad type
 * "ExpressFullVideoFeed". Each item that comes back is wrapped in a ZjDspFeedFullVideoAd carrying
 * this provider's place ids and size. The list or the error is then passed to the listener given
 * in the constructor.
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

/**
 * Dsp信息流视频广告
 */
public class ZjDspFeedFullVideoAdProvider extends ZjDspAd {

    public ZjDspFeedFullVideoAdProvider(Activity activity, String zjPlaceId, String placeId, FeedFullVideoAdProviderListener adProviderListener) {
        super(activity, zjPlaceId,placeId);
        this.adType = "ExpressFullVideoFeed";
        this.adProviderListener = adProviderListener;
    }

    public interface FeedFullVideoAdProviderListener {
        void onFeedAdLoaded(List<ZjDspFeedFullVideoAd> ads);
        void onFeedAdLoadFailed(ZjDspAdError error);
    }

    FeedFullVideoAdProviderListener adProviderListener;

    ZjDspSize adSize;

    /**
     * The size is applied only to ads built after it is set, so call this before the load
     * completes. Otherwise the ads receive null.
     */
    public void setAdSize(ZjDspSize size) {
        adSize = size;
    }
    /**
     * 加载广告
     */
    public void loadAd(int count) {
        HashMap<String, String> params = new HashMap<>();
        // The server receives the requested count as a decimal string, e.g. 5 becomes "5".
        params.put("ad_count", String.valueOf(count));
        loadAdDataFromServer(params);
    }


    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItemDataList) {
        final List<ZjDspFeedFullVideoAd> ads = new ArrayList<>();
        for (ZjDspAdItemData adItemData : adItemDataList) {
            ZjDspFeedFullVideoAd ad = new ZjDspFeedFullVideoAd(getActivity(),zjPlaceId,placeId);
            ad.setAdItem(adItemData);
            ad.setAdSize(adSize);
            ads.add(ad);
        }
        // The listener is optional; without one the loaded ads are discarded. An empty item list
        // yields an empty list.
        if (adProviderListener != null) {
            adProviderListener.onFeedAdLoaded(ads);
        }
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (adProviderListener != null) {
            adProviderListener.onFeedAdLoadFailed(error);
        }
    }
}
