/*
 * Records each callback that the listeners it hands out receive, as short strings in call order,
 * so an ad test can check the whole sequence with one assertEquals. Each factory method builds a
 * fresh anonymous listener for one ad kind. Every callback appends through the same hear method
 * into this one list, so listeners taken from several factories on one instance share a single
 * ordered log. Errors are kept as "error " plus the numeric code, and clearing the list between
 * steps starts the log over.
 */
package com.zj.zjsdk;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjSplashAdListener;

import java.util.ArrayList;

/** What the ads' listeners heard, in order ("loaded", "show", ..., "error <code>"), for the ad tests. */
public class Heard extends ArrayList<String> {
    /**
     * Every listener callback below goes through here, so an event's place in the list is the
     * order in which its callback ran.
     */
    private void hear(String event) {
        add(event);
    }

    public ZjBannerAdListener banner() {
        return new ZjBannerAdListener() {
            public void onZjAdLoaded() { hear("loaded"); }
            public void onZjAdShow() { hear("show"); }
            public void onZjAdClicked() { hear("clicked"); }
            public void onZjAdClosed() { hear("closed"); }
            // Only the numeric code is kept, so tests can compare against constants such as
            // ZjAdError.ERROR_UNKNOWN_POSITION; the error's other content is dropped.
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        };
    }

    public ZjInterstitialAdListener interstitial() {
        return new ZjInterstitialAdListener() {
            public void onZjAdLoaded() { hear("loaded"); }
            public void onZjAdShow() { hear("show"); }
            public void onZjAdClicked() { hear("clicked"); }
            public void onZjAdClosed() { hear("closed"); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        };
    }

    public ZjNativeExpressAdListener express() {
        return new ZjNativeExpressAdListener() {
            public void onZjAdLoaded() { hear("loaded"); }
            public void onZjAdShow() { hear("show"); }
            public void onZjAdClicked() { hear("clicked"); }
            public void onZjAdClosed() { hear("closed"); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        };
    }

    public ZjFullScreenVideoAdListener fullScreenVideo() {
        return new ZjFullScreenVideoAdListener() {
            public void onZjAdLoaded() { hear("loaded"); }
            // Full-screen video adds "cached" and "complete" to the events the simpler kinds log,
            // so its expected sequences are longer.
            public void onZjAdVideoCached() { hear("cached"); }
            public void onZjAdShow() { hear("show"); }
            public void onZjAdClicked() { hear("clicked"); }
            public void onZjAdVideoComplete() { hear("complete"); }
            public void onZjAdClosed() { hear("closed"); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        };
    }

    public ZjRewardVideoAdListener rewardVideo() {
        return new ZjRewardVideoAdListener() {
            // The id passed with the load is dropped; only the reward callback keeps its id.
            public void onZjAdLoaded(String id) { hear("loaded"); }
            public void onZjAdVideoCached() { hear("cached"); }
            public void onZjAdShow() { hear("show"); }
            // A show error is logged without its code, unlike onZjAdError, so a test can only see
            // that one happened.
            public void onZjAdShowError(ZjAdError e) { hear("show error"); }
            public void onZjAdExpose() { hear("expose"); }
            public void onZjAdClick() { hear("click"); }
            public void onZjAdVideoComplete() { hear("complete"); }
            // The id is kept here, so a test can see which reward arrived, for example "reward
            // tt_reward_video_1".
            public void onZjAdReward(String id) { hear("reward " + id); }
            // The trade id, key and verify flag are all dropped; only the fact of the call is
            // logged.
            public void onZjAdTradeId(String id, String key, boolean verify) { hear("trade"); }
            // This kind logs "click" and "close" rather than "clicked" and "closed", following its
            // listener's onZjAdClick and onZjAdClose, so expected lists must use these words.
            public void onZjAdClose() { hear("close"); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        };
    }

    public ZjSplashAdListener splash() {
        return new ZjSplashAdListener() {
            public void onZjAdLoaded() { hear("loaded"); }
            public void onZjAdShow() { hear("show"); }
            public void onZjAdClicked() { hear("clicked"); }
            // The countdown ending is logged as "over" and a load timeout as "timeout", apart from
            // "dismissed".
            public void onZjAdTickOver() { hear("over"); }
            public void onZjAdDismissed() { hear("dismissed"); }
            public void onZjAdLoadTimeOut() { hear("timeout"); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        };
    }
}
