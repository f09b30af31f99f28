package com.zj.zjsdk.ad;

public interface ZjRedAdListener {
    void onZjAdLoad();

    void onZjAdShow();

    void onZjVoiceComplete();

    /** The red packet is finished: adCount ads read, rewardCount rewards given. */
    void onZjAdSuccess(int adCount, int rewardCount);

    void onZjAdClose();

    void onZjAdError(ZjAdError error);

    /** The reward for readCount ads of this type; the count itself unless the app says otherwise. */
    default float onGetRewardInfo(int readCount, int rewardType) {
        // rewardType is not used here; 5 reads give 5.0.
        return readCount;
    }
}
