package com.zj.zjsdk.ad;

public interface ZjRewardVideoAdListener {
    /** tradeId names this load: the one the reward is then given for. */
    void onZjAdLoaded(String tradeId);

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdShowError(ZjAdError error);

    void onZjAdExpose();

    void onZjAdClick();

    void onZjAdVideoComplete();

    void onZjAdReward(String tradeId);

    /**
     * Gives tradeKey and the isVerity flag along with the trade id.
     */
    void onZjAdTradeId(String tradeId, String tradeKey, boolean isVerity);

    void onZjAdClose();

    void onZjAdError(ZjAdError error);
}
