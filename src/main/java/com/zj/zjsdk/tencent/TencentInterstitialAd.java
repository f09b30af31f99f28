/*
 * Wraps a Tencent unified interstitial for BaseInterstitialAd. It can be shown in full or as a
 * popup. loadAd replaces any previous SDK ad object, builds video options from the isMuted setting
 * with fixed durations of 10 and 30, and starts a normal (not full-screen) load. SDK callbacks are
 * forwarded to the base class. The show event is tied to a successful render rather than to
 * exposure. The adShown flag, reset by each load, is shared by showAd and showAsPopup, so one load
 * allows one display by either route.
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
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;

/**
 * 插屏广告处理
 */

public class TencentInterstitialAd extends BaseInterstitialAd implements UnifiedInterstitialADListener,UnifiedInterstitialMediaListener {

    // 插屏广告
    private UnifiedInterstitialAD interstitialAD;
    /**
     * Set by showAd or showAsPopup, cleared by loadAd; either show method reports zjAdHasShown
     * while it is true.
     */
    private boolean adShown;

    public TencentInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener listener) {
        super(activity, posId, listener);
    }

    /**
     * The old ad is closed and destroyed before replacement, so callbacks for only one SDK ad
     * object reach this listener.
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
        // Auto-play mute follows the base class's isMuted; the detail page is never muted.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(isMuted)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setDetailPageMuted(false)
                .build();
        interstitialAD.setVideoOption(videoOption);
        // These fixed bounds replace VideoDurationConfig, which this class does not use.
        interstitialAD.setMinVideoDuration(10);
        interstitialAD.setMaxVideoDuration(30);
    }

    @Override
    public void close() {
        // Closes the current SDK ad if one has been created, otherwise reports not loaded.
        if (interstitialAD != null){
            interstitialAD.close();
        }else{
            zjAdNotLoaded();
        }
    }

    @Override
    public void loadAd() {
        createAd();
        configureVideo();
        // loadAD, not loadFullScreenAD, so the ad loads as an ordinary interstitial.
        interstitialAD.loadAD();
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
        // Pattern type 2 ads get this object as media listener; of the video callbacks, only
        // onVideoError acts, reporting an error.
        if(interstitialAD.getAdPatternType() == 2){
            interstitialAD.setMediaListener(this);
        }
        if (confirm_dialog) {
            interstitialAD.setDownloadConfirmListener(DownloadConfirm.DownloadConfirmListener);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onRenderFail() {
        // No AdError is supplied here, so the fixed code 6000 is used.
        onZjAdError(new ZjAdError(6000, "视频渲染失败"));
    }

    @Override
    public void onRenderSuccess() {
        // onZjAdShow is fired here, while onADExposure stays empty.
        onZjAdShow();
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError(AdError adError) {
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));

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
        if (interstitialAD != null){
            if (!adShown) {
                interstitialAD.show();
                adShown = true;
            } else {
                zjAdHasShown();
            }
        }else{
            zjAdNotLoaded();
        }
    }

    @Override
    public void showAd(Activity activity) {
        showAd();
    }

    @Override
    public void showAsPopup() {
        // Follows the same not-loaded and already-shown rules as showAd, but displays as a popup
        // window.
        if (interstitialAD != null){
            if (!adShown) {
                interstitialAD.showAsPopupWindow();
                adShown = true;
            } else {
                zjAdHasShown();
            }
        }else{
            zjAdNotLoaded();
        }
    }
}
