/*
 * Wraps one NativeExpressADView from a list load as a ZjNativeAd handed to the app. The app sets
 * an interaction listener and then calls render with a container. For pattern type 2 ads, render
 * registers this object as the view's media listener and preloads the video, and onVideoCached
 * later attaches and renders the view. Other ads are attached and rendered at once.
 * TencentNativeExpressAdList reads expressView and expressListener directly to route close events
 * to the right wrapper.
 */
package com.zj.zjsdk.tencent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;

public class TencentNativeAd implements NativeExpressMediaListener,ZjNativeAd {

    private static final String TAG = TencentNativeAd.class.getSimpleName();
    /**
     * Starts true for each wrapper; render clears it for ads whose pattern type is not 2, so those
     * attach at once instead of waiting for onVideoCached.
     */
    private boolean cacheVideo;
    /**
     * Package-visible so TencentNativeExpressAdList can match a closed view to its wrapper.
     */
    NativeExpressADView expressView ;
    Context context;

    /**
     * Package-visible; instances are built only by TencentNativeExpressAdList.onADLoaded.
     */
    TencentNativeAd(Context context,NativeExpressADView expressView){
        this.expressView = expressView;
        this.context = context;
        this.cacheVideo = true;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener feedFullVideoAdInteractionListener) {
        this.expressListener = feedFullVideoAdInteractionListener;
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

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
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
        // container is the one set by render, which starts the preload that leads here; the cached
        // view replaces any earlier children and is rendered.
        if (cacheVideo && nativeExpressADView != null) {
            if (container.getChildCount() >  0) {
                container.removeAllViews();
            }
            container.addView(nativeExpressADView);
            nativeExpressADView.render();
        }

    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
    }

    /**
     * Read by TencentNativeExpressAdList to call onZjAdClose when this wrapper's view is closed.
     */
    FeedFullVideoAdInteractionListener expressListener;
    ViewGroup container;

    @Override
    public void render(ViewGroup viewGroup) {
        this.container = viewGroup;
        // For pattern type 2 with cacheVideo still true, attaching waits for onVideoCached and
        // only the preload starts here.
        if (this.expressView.getBoundData().getAdPatternType() == 2) {
            this.expressView.setMediaListener(this);
            if (cacheVideo) {
                this.expressView.preloadVideo();
            }
        } else {
            cacheVideo = false;
        }

        if (!cacheVideo) {
            // Rendering again into a container whose first child is already this view returns
            // early and skips the onRenderSuccess call below.
            if (this.container.getChildCount() > 0 && this.container.getChildAt(0) == this.expressView) {
                //已经添加过，不再处理
                return;
            }
            if (this.container.getChildCount() > 0) {
                this.container.removeAllViews();
            }
            // Android does not allow adding a view that still has a parent, so the view is
            // detached from any earlier container first.
            if (this.expressView.getParent() != null) {
                ((ViewGroup)this.expressView.getParent()).removeView(this.expressView);
            }
            this.container.addView(this.expressView);
            this.expressView.render();

        }
        if (this.expressListener != null) {
            // Fires as soon as rendering or preloading has been requested, not on an SDK render
            // result, and passes the container with fixed values 1080 and 1920.
            this.expressListener.onRenderSuccess(this.getExpressAdView(), 1080.0F, 1920.0F);
        }

    }

    @Override
    public View getExpressAdView() {
        return this.container;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {

    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener feedVideoPlayListener) {

    }
}
