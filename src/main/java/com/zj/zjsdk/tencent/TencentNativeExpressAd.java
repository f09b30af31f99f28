/*
 * Loads a single Tencent native express ad into the container given at construction, on behalf of
 * BaseNativeAd. loadAd builds a NativeExpressAD with size from buildAdSize and video settings from
 * VideoDurationConfig, then requests one ad. onADLoaded destroys the previous view, shows and
 * empties the container, and either attaches and renders the new view at once or, for pattern type
 * 2, preloads its video. In that case the view is attached in mediaListener's onVideoCached. The
 * cacheVideo flag, reset on each load, chooses between these two paths.
 */
package com.zj.zjsdk.tencent;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.adapter.tencent.download.DownloadConfirm;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.base.BaseNativeAd;

import java.util.List;

/**
 * 原生模板广告处理
 */

public class TencentNativeExpressAd extends BaseNativeAd implements NativeExpressAD.NativeExpressADListener {

    private final static String TAG = TencentNativeExpressAd.class.getSimpleName();

    /**
     * The most recently loaded view; onVideoCached attaches this field, not its argument.
     */
    private NativeExpressADView expressView;

    /**
     * Set true by each load and cleared in onADLoaded when the pattern type is not 2; it decides
     * whether onADLoaded or onVideoCached attaches the view.
     */
    private boolean cacheVideo;

    /**
     * Registered only on pattern type 2 views; apart from onVideoCached, its callbacks just log or
     * do nothing.
     */
    private final NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoCached");
            // A cache callback arriving after cacheVideo was cleared, or before any view is
            // loaded, changes nothing.
            if (cacheVideo && expressView != null) {
                if (container.getChildCount() >  0) {
                    container.removeAllViews();
                }
                container.addView(expressView);
                expressView.render();
            }

        }
    };


    public TencentNativeExpressAd(Activity activity, String posId, ZjNativeExpressAdListener zjNativeExpressAdListener, ViewGroup container) {
        super(activity, posId, zjNativeExpressAdListener,container);

    }


    /**
     * Full width and automatic height are kept unless the set size has a positive value. For
     * example, a size of 300 x 0 gives ADSize(300, ADSize.AUTO_HEIGHT).
     */
    private ADSize buildAdSize(){
        int w = ADSize.FULL_WIDTH,h = ADSize.AUTO_HEIGHT;
        if (size != null){
            if (size.getWidth() > 0){
                w = size.getWidth();
            }
            if (size.getHeight() > 0){
                h = size.getHeight();
            }
        }
        return new ADSize(w,h);
    }

    private void loadExpressAd() {
        // Each load starts on the preload path until the loaded ad's type says otherwise.
        cacheVideo = true;
        int ad_count = 1;
        // This object is the listener, so results return through onADLoaded or onNoAD.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getActivity(),buildAdSize(), posId, this);
        VideoOption videoOption = VideoDurationConfig.createVideoOption(isAutoPlay);
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        nativeExpressAD.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        // Exactly one ad is requested, and onADLoaded reads only list.get(0).
        nativeExpressAD.loadAD(ad_count);//广告个数
    }

    @Override
    public void loadAd() {
        loadExpressAd();
    }

    @Override
    public void onNoAD(AdError error) {
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // The earlier view is destroyed before its reference is replaced by the new one.
        if (expressView != null){
            expressView.destroy();
        }
        // onADClosed may have set the container to GONE, so it is made visible again for the new
        // ad.
        if (container.getVisibility() != View.VISIBLE){
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        expressView = list.get(0);

        // Loaded is reported before the view is attached or rendered.
        onZjAdLoaded();

        // Every ad that downloads an app goes through the download confirmation.
        if (confirm_dialog) {
            expressView.setDownloadConfirmListener(DownloadConfirm.DownloadConfirmListener);
        }
        // Pattern type 2 views get the media listener and start preloading; attachment waits for
        // onVideoCached.
        if(expressView.getBoundData().getAdPatternType() == 2){
            expressView.setMediaListener(mediaListener);
            if (cacheVideo) {
                expressView.preloadVideo();
            }
        } else {
            cacheVideo = false;
        }
        // Non-type-2 ads are attached and rendered immediately.
        if (!cacheVideo) {
            container.addView(expressView);
            expressView.render();
        }

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        zjAdRenderFail();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        onZjAdShow();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        onZjAdClicked();
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

        // Acts only while the container has children: it empties and hides the container and
        // reports close, so a repeated close does nothing.
        if (this.container != null && this.container.getChildCount() > 0) {
            this.container.removeAllViews();
            this.container.setVisibility(View.GONE);
            onZjAdClosed();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        super.setAutoPlay(isAutoPlay);
        // The field read by loadExpressAd is also set here, so the value applies to the next load.
        this.isAutoPlay = isAutoPlay;
    }
}
