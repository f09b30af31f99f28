/*
 * Loads a single full-screen video ad with ad type "FullVideo" and shows it through a
 * ZjDspRewardVideoAdRender. When data arrives, a render is built from the first item and rendered
 * at once. The listener is then told the video is cached and loaded. showAd works only after that,
 * and records whether the render reported a successful show.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspRewardVideoAdRender;

import java.util.List;

public class ZjDspFullVideoAd extends ZjDspAd {

    /**
     * 构造
     * @param activity 参数activity
     * @param zjPlaceId 广告位id
     */
    public ZjDspFullVideoAd(Activity activity, ZjDspRewardVideoAdListener adListener,
                                String zjPlaceId,String placeId) {
        super(activity, zjPlaceId,placeId);
        this.adType = "FullVideo";
        this.adListener = adListener;
    }

    ZjDspRewardVideoAdListener adListener;

    ZjDspRewardVideoAdRender adRender;

    /**
     * Reset to false on each completed load and set only from the render's showAd result.
     */
    boolean hasShown;

    protected String userId = "defaultDspUserId";
    protected String extra = "";
    protected boolean volumeOn;

    /**
     * 广告请求
     */
    public void loadAd() {
        // No extra parameters are sent, unlike the reward video ad.
        loadAdDataFromServer();
    }

    public boolean hasShown() {
        return hasShown;
    }

    /**
     * 广告展示
     */
    public void showAd() {
        showAd(getActivity());
    }

    public void showAd(Activity activity) {
        // Before a load completes there is no render, so this does nothing and hasShown keeps its
        // value.
        if (adRender != null) {
            hasShown = adRender.showAd(activity);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setExtra(String extra) {
        this.extra = extra;
    }
    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItemDataList) {
        // Only the first returned item is used; any further items are ignored.
        adRender = new ZjDspRewardVideoAdRender(adItemDataList.get(0), reference, adListener);
        adRender.render(getActivity());
        hasShown = false;
        if (adListener != null) {
            adListener.onRewardVideoAdVideoCached();
            adListener.onRewardVideoAdLoaded(tradeId);
        }
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (adListener != null) {
            // Load errors are reported through the listener's show-error callback.
            adListener.onRewardVideoAdShowError(error);
        }
    }
}
