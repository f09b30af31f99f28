/*
 * Drives a Tencent unified interstitial in full-screen video mode for BaseFullScreenAd. loadAd
 * swaps in a new SDK ad object, applies video options and durations from VideoDurationConfig and
 * starts a full-screen load. The SDK then calls the listener methods here, which forward load,
 * exposure, click, close, cache, completion and error events to the base class. The adShown flag
 * is reset on every load, so showAd displays each loaded ad at most once.
 */
package com.zj.zjsdk.tencent;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.adapter.tencent.download.DownloadConfirm;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.base.BaseFullScreenAd;

/**
 * 全屏视频广告处理
 */

public class TencentFullScreenVideoAd extends BaseFullScreenAd implements UnifiedInterstitialADListener,UnifiedInterstitialMediaListener {

    // 插屏广告
    private UnifiedInterstitialAD interstitialAD;
    /**
     * False after each loadAd, true after showAd displays the ad; a second showAd before the next
     * load reports zjAdHasShown instead.
     */
    private boolean adShown;

    public TencentFullScreenVideoAd(Activity activity, String posId, ZjFullScreenVideoAdListener listener) {
        super(activity, posId, listener);
    }

    /**
     * Closing and destroying the previous ad first means only one SDK ad object is held, and all
     * callbacks come back to this same instance.
     */
    private UnifiedInterstitialAD createAd() {
        if (interstitialAD != null) {//先关闭并销毁之前的广告
            interstitialAD.close();
            interstitialAD.destroy();
            interstitialAD = null;
        }
        interstitialAD = new UnifiedInterstitialAD(getActivity(), posId, this);
        return interstitialAD;
    }

    private void configureVideo() {
        // Passes false to the shared option builder; minimum and maximum durations come from
        // VideoDurationConfig's static fields.
        VideoOption videoOption = VideoDurationConfig.createVideoOption(false);
        interstitialAD.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        interstitialAD.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        interstitialAD.setVideoOption(videoOption);
    }

    @Override
    public void loadAd() {
        // Order matters: the ad must be created before configureVideo, which writes to the new
        // object, and configured before the load starts.
        createAd();
        configureVideo();
        interstitialAD.loadFullScreenAD();
        adShown = false;//设置为未展示
    }

    @Override
    public void onADClicked() {
        onZjAdClicked();
    }

    @Override
    public void onADClosed() {
        onZjAdClosed();
    }

    @Override
    public void onADExposure() {
        onZjAdShow();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADReceive() {
        onZjAdLoaded();
        if (confirm_dialog) {
            interstitialAD.setDownloadConfirmListener(DownloadConfirm.DownloadConfirmListener);
        }
        // Only for pattern type 2 is this object registered as media listener, so onVideoCached,
        // onVideoComplete and onVideoError can fire only for those ads.
        if(interstitialAD.getAdPatternType() == 2){
            interstitialAD.setMediaListener(this);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onRenderFail() {
        // The SDK supplies no AdError for a render failure, so the fixed code 6000 is reported.
        onZjAdError(new ZjAdError(6000, "视频渲染失败"));
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onVideoCached() {
        //当视频下载到本地就会调用此方法
        onZjAdVideoCached();
    }

    @Override
    public void onVideoComplete() {
        //视频播放完整
        onZjAdVideoComplete();
    }

    @Override
    public void onVideoError(AdError error) {
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoPageClose() {

    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void showAd() {
        // There are three outcomes: with no ad object it reports not loaded; if shown since the
        // last load it reports already shown; otherwise it shows full screen in the base activity
        // and sets the flag.
        if (interstitialAD != null){
            if (!adShown) {
                interstitialAD.showFullScreenAD(getActivity());
                adShown = true;
            } else {
                zjAdHasShown();
            }
        }else{
            zjAdNotLoaded();
        }
    }
}
