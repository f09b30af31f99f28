package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/** A DSP reward (or full-screen) video, from its load to its close. */
public interface ZjDspRewardVideoAdListener {
    void onRewardVideoAdLoaded(String tradeId);

    void onRewardVideoAdVideoCached();

    void onRewardVideoAdShow();

    void onRewardVideoAdShowError(ZjDspAdError error);

    void onRewardVideoAdClick();

    void onRewardVideoAdVideoComplete();

    /**
     * The same trade id that onRewardVideoAdLoaded gave for this load.
     */
    void onRewardVideoAdReward(String tradeId);

    void onRewardVideoAdClose();
}
