/*
 * Requests a batch of feed ads through the ZjDspAd base class with ad type "Feed". Results arrive
 * in loadAdDataComplete, which wraps each returned item in a ZjDspFeedAd that shares this
 * provider's place ids and current size, or in loadAdDataError. Both pass the outcome on to the
 * listener given in the constructor.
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
 * Dsp信息流广告
 */
public class ZjDspFeedAdProvider extends ZjDspAd {
    public ZjDspFeedAdProvider(Activity activity, String zjPlaceId,String placeId, FeedAdProviderListener adProviderListener) {
        super(activity, zjPlaceId,placeId);
        // Set after the super call, so the base constructor does not see this value.
        this.adType = "Feed";
        this.adProviderListener = adProviderListener;
    }

    public interface FeedAdProviderListener {
        /**
         * 广告加载成功
         */
        void onFeedAdLoaded(List<ZjDspFeedAd> ads);
        void onFeedAdLoadFailed(ZjDspAdError error);
    }

    FeedAdProviderListener adProviderListener;
    ZjDspSize adSize;

    /**
     * The size is read when results arrive, not when the request is sent, so it must be set before
     * loading completes. Without a call, each ad gets null.
     */
    public void setAdSize(ZjDspSize size) {
        adSize = size;
    }

    //广告请求
    public void loadAd(int count) {
        HashMap<String, String> params = new HashMap<>();
        // The count is sent as a string, e.g. 3 becomes "3".
        params.put("ad_count", String.valueOf(count));
        loadAdDataFromServer(params);
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItemDataList) {

        final List<ZjDspFeedAd> ads = new ArrayList<>();
        for (ZjDspAdItemData adItemData : adItemDataList) {
            ZjDspFeedAd ad = new ZjDspFeedAd(getActivity(),zjPlaceId,placeId);
            ad.setAdItem(adItemData);
            ad.setAdSize(adSize);
            ads.add(ad);
        }
        // With no listener the built ads are dropped. An empty item list still reaches the
        // listener as an empty list.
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
