/*
 * Adapts Baidu's full-screen video ad to the SDK's full-screen base class. The Baidu object is
 * created once in the constructor with this class as its listener. loadAd only starts a load on
 * that object, and showAd plays it once Baidu reports it ready. Playback completion, show, click,
 * close, load and cache events are forwarded to the matching onZjAd* callbacks.
 */
package com.zj.zjsdk.adapter.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.base.BaseFullScreenAd;

public class BaiduFullScreenVideoAd extends BaseFullScreenAd implements FullScreenVideoAd.FullScreenVideoAdListener  {

    private FullScreenVideoAd fullScreenAd;

    public BaiduFullScreenVideoAd(Activity act, String posId, ZjFullScreenVideoAdListener listener) {
        super(act, posId, listener);
        fullScreenAd = new FullScreenVideoAd(getActivity(), posId, this);
    }

    private void loadFullScreenAd() {
        fullScreenAd.load();
    }

    @Override
    public void loadAd() {
        loadFullScreenAd();
    }

    @Override
    public void showAd() {
        // Showing before Baidu reports the ad ready calls zjAdNotLoaded instead of show. There is
        // no limit on how many times a ready ad may be shown.
        if (fullScreenAd != null && fullScreenAd.isReady()) {
            fullScreenAd.show();
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void playCompletion() {
        onZjAdVideoComplete();
    }

    @Override
    public void onAdShow() {
        onZjAdShow();
    }

    @Override
    public void onAdClick() {
        onZjAdClicked();
    }

    @Override
    public void onAdClose(float v) {
        // The float Baidu passes is ignored; closing only signals onZjAdClosed.
        onZjAdClosed();
    }

    @Override
    public void onAdFailed(String s) {
        // The error code is fixed at 10000 because Baidu supplies only a message.
        onZjAdError(new ZjAdError(10000, s));
    }

    @Override
    public void onAdLoaded() {
        super.onZjAdLoaded();
    }

    @Override
    public void onVideoDownloadSuccess() {
        // A download success is reported as the video being cached. Download failure and skip are
        // not forwarded.
        super.onZjAdVideoCached();
    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onAdSkip(float v) {

    }
}
