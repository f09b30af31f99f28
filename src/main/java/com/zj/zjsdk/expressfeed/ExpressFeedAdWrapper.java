/*
 * Adapts one rendered express ad from the ByteDance open ad SDK to the ZjExpressFullVideoFeedAd
 * interface. Only once setExpressInteractionListener is called does the wrapper register itself
 * with the SDK ad. From then on it relays click, show and render callbacks to the caller's
 * listener and turns a render failure into a ZjAdError. render and setCanInterruptVideoPlay pass
 * straight through to the wrapped ad, and every video callback is ignored.
 */
package com.zj.zjsdk.expressfeed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedAd;

public class ExpressFeedAdWrapper implements TTNativeExpressAd.ExpressAdInteractionListener,
        TTNativeExpressAd.ExpressVideoAdListener, ZjExpressFullVideoFeedAd {
    private TTNativeExpressAd nativeAd;
    /**
     * Package-private and null until setExpressInteractionListener runs; each relay checks it, so
     * SDK callbacks arriving with no listener set are dropped.
     */
    ExpressAdInteractionListener interactionListener;

    ExpressFeedAdWrapper(TTNativeExpressAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdClicked(View view, int i) {
        if (interactionListener != null) {
            interactionListener.onAdClicked(view, i);
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        if (interactionListener != null) {
            interactionListener.onAdShow(view, i);
        }
    }

    @Override
    public void onClickRetry() {
    }

    @Override
    public void onProgressUpdate(long l, long l1) {
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        if (interactionListener != null) {
            // The SDK passes message then code, while ZjAdError takes code first, so the order is
            // swapped here.
            interactionListener.onRenderFail(view, new ZjAdError(i, s));
        }
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(view, v, v1);
        }
    }

    @Override
    public void onVideoAdComplete() {
    }

    @Override
    public void onVideoAdContinuePlay() {
    }

    @Override
    public void onVideoAdPaused() {
    }

    @Override
    public void onVideoAdStartPlay() {
    }

    @Override
    public void onVideoError(int i, int i1) {
    }

    @Override
    public void onVideoLoad() {
    }

    @Override
    public void render() {
        if (nativeAd != null) {
            nativeAd.render();
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean b) {
        if (nativeAd != null) {
            nativeAd.setCanInterruptVideoPlay(b);
        }
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        // Stored even when nativeAd is null, but then the wrapper is never registered with an ad
        // and this listener receives nothing.
        interactionListener = listener;
        if (nativeAd != null) {
            nativeAd.setExpressInteractionListener(this);
        }
    }
}
