package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

import java.util.List;

/** Several self-rendered native ads at once. */
public interface ZjNativeAdListListener {
    /**
     * Called once with every ad of the load. Each one is bound separately.
     */
    void onZjNativeAdLoaded(List<ZjNativeAdData> adDataList);

    /**
     * Called instead of onZjNativeAdLoaded when nothing could load.
     */
    void onZjAdError(ZjAdError error);
}
