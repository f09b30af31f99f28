/*
 * Loads one rewarded video ad with ad type "RewardVideo". The request carries the user id, reward
 * name, reward amount and extra text taken from the fields at the time loadAd is called. On
 * completion a render is built from the first item and rendered. The listener then gets the cached
 * and loaded callbacks, with the trade id from the base class. showAD delegates to that render and
 * records whether the show succeeded.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspRewardVideoAdRender;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class ZjDspRewardVideoAd extends ZjDspAd {

    ZjDspRewardVideoAdListener adListener;

    ZjDspRewardVideoAdRender adRender;

    boolean hasShow;
    protected String userId = "defaultDspUserId";
    /**
     * The default reward name means "default reward"; it is used if setRewardName is not called
     * before loadAd.
     */
    protected String rewardName = "默认奖励";
    protected int rewardAmount = 1;
    protected String extra = "";
    protected boolean volumeOn;

    /**
     * 构造
     * @param activity 参数activity
     * @param zjPlaceId 广告位id
     */
    public ZjDspRewardVideoAd(Activity activity, ZjDspRewardVideoAdListener adListener, String zjPlaceId,String placeId) {
        super(activity, zjPlaceId,placeId);
        this.adType = "RewardVideo";
        this.adListener = adListener;
    }

    /**
     * 广告请求
     */
    public void loadAd() {
        // Setters affect only requests made after them, because the fields are read here.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        try {
            // Reward name and extra are URL-encoded as UTF-8, e.g. "a b" is sent as "a+b".
            params.put("reward_name", URLEncoder.encode(rewardName, "utf-8"));
            params.put("extra", URLEncoder.encode(extra, "utf-8"));
        } catch (Exception ignored) {
        }
        // The amount is sent as a string, e.g. the default 1 becomes "1".
        params.put("reward_amount", String.valueOf(rewardAmount));
        loadAdDataFromServer(params);
    }

    public boolean hasShown() {
        return hasShow;
    }

    /**
     * 广告展示
     */
    public void showAD() {
        showAD(getActivity());
    }

    public void showAD(Activity activity) {
        // Without a completed load there is no render, so nothing is shown and hasShow stays
        // unchanged.
        if (adRender != null) {
            hasShow = adRender.showAd(activity);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardAmount(int amount) {
        this.rewardAmount = amount;
    }

    public void setRewardName(String name) {
        this.rewardName = name;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItemDataList) {
        adRender = new ZjDspRewardVideoAdRender(adItemDataList.get(0), reference, adListener);
        adRender.render(getActivity());
        // A new load resets the shown flag, so hasShown refers to the most recently loaded ad.
        hasShow = false;
        if (adListener != null) {
            // Cached is reported before loaded, both immediately after rendering.
            adListener.onRewardVideoAdVideoCached();
            adListener.onRewardVideoAdLoaded(tradeId);
        }
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (adListener != null) {
            // A failed load reaches the listener as a show error.
            adListener.onRewardVideoAdShowError(error);
        }
    }


}
