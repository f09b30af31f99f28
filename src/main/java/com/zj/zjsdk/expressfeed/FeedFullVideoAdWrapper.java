/*
 * Adapts one ByteDance express ad to ZjExpressFeedFullVideoAd, relaying interaction callbacks to
 * one caller listener and mapping SDK video callbacks onto a FeedVideoPlayListener. The caller can
 * set a container with render(ViewGroup) and a play listener with onZjVideoPlayListener.
 * setExpressInteractionListener then registers the wrapper with the SDK ad, and render() starts
 * rendering. On render success the ad view replaces the container's contents before the
 * interaction listener is told. Every call on the SDK ad goes through getNativeAd, which returns
 * null once the weak reference is empty.
 */
package com.zj.zjsdk.expressfeed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

import java.lang.ref.WeakReference;

public class FeedFullVideoAdWrapper implements TTNativeExpressAd.ExpressAdInteractionListener,
        TTNativeExpressAd.ExpressVideoAdListener, ZjExpressFeedFullVideoAd {
    /**
     * Held weakly; ad below keeps the ad alive for as long as the caller holds this wrapper.
     */
    private WeakReference<TTNativeExpressAd> adRef; //持有广告的弱引用
    private final TTNativeExpressAd ad;

    ViewGroup viewContainer;
    FeedFullVideoAdInteractionListener interactionListener;
    FeedVideoPlayListener videoPlayListener;

    FeedFullVideoAdWrapper(TTNativeExpressAd ttFeedAd) {
        this.adRef = new WeakReference<>(ttFeedAd);
        this.ad = ttFeedAd;
    }

    /**
     * Returns null when adRef is null or its referent is gone; callers invoke it twice in a row,
     * and each call is a fresh lookup.
     */
    private TTNativeExpressAd getNativeAd() {
        if (this.adRef != null) {
            return this.adRef.get();
        }
        return null;
    }

    @Override
    public View getExpressAdView() {
        if (getNativeAd() != null) {
            return getNativeAd().getExpressAdView();
        }
        return null;
    }

    @Override
    public void onAdClicked(View view, int i) {
        if (this.interactionListener != null) {
            this.interactionListener.onAdClicked(view, i);
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        if (this.interactionListener != null) {
            this.interactionListener.onAdShow(view, i);
        }
    }

    @Override
    public void onClickRetry() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onProgressUpdate(long l, long l1) {
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        if (this.interactionListener != null) {
            this.interactionListener.onRenderFail(view, new ZjAdError(i, s));
        }
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // With no container set through render(ViewGroup), the view is not attached anywhere and
        // only the listener receives it.
        if (this.viewContainer != null) {
            this.viewContainer.removeAllViews();
            this.viewContainer.addView(view);
        }
        if (this.interactionListener != null) {
            this.interactionListener.onRenderSuccess(view, v, v1);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onVideoAdComplete() {
        if (this.videoPlayListener != null) {
            this.videoPlayListener.onVideoCompleted();
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        if (this.videoPlayListener != null) {
            this.videoPlayListener.onVideoResume();
        }
    }

    @Override
    public void onVideoAdPaused() {
        if (this.videoPlayListener != null) {
            this.videoPlayListener.onVideoPause();
        }
    }

    @Override
    public void onVideoAdStartPlay() {
    }

    @Override
    public void onVideoError(int i, int i1) {
        if (this.videoPlayListener != null) {
            // The second SDK code becomes the error message as text; codes 3 and 7, for example,
            // give ZjAdError(3, "7").
            this.videoPlayListener.onVideoError(new ZjAdError(i, "" + i1));
        }
    }

    @Override
    public void onVideoLoad() {
        if (this.videoPlayListener != null) {
            // The play listener's start event comes from onVideoLoad; onVideoAdStartPlay is left
            // empty.
            this.videoPlayListener.onVideoStart();
        }
    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener playListener) {
        this.videoPlayListener = playListener;
    }

    @Override
    public void render() {
        if (getNativeAd() != null) {
            getNativeAd().render();
        }
    }

    @Override
    public void render(ViewGroup viewGroup) {
        // Only stores the container and does not render; render() must still be called, and the
        // container must be set before render succeeds to receive the view.
        this.viewContainer = viewGroup;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean b) {
        if (getNativeAd() != null) {
            getNativeAd().setCanInterruptVideoPlay(b);
        }
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.interactionListener = listener;
        if (getNativeAd() != null) {
            getNativeAd().setExpressInteractionListener(this);
        }
    }
}
