/*
 * Wraps one already-loaded Bytedance express ad as a ZjNativeAd. The caller sets an interaction
 * listener, then render places the ad's express view into a container, and a dislike selection is
 * reported as onZjAdClose on that listener. The lifecycle and event methods after getExpressAdView
 * do nothing here.
 */
package com.zj.zjsdk.adapter.bytedance;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;

public class ExpressFeedAd implements ZjNativeAd {
    TTNativeExpressAd expressAd;
    Context context;
    FeedFullVideoAdInteractionListener interactionListener;
    ExpressFeedAd(Activity context, TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
        this.context = context;
        // The dislike callback reads interactionListener only when it fires, so
        // setExpressInteractionListener must be called before the user can dismiss the ad.
        expressAd.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                interactionListener.onZjAdClose();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void render(ViewGroup adContainer) {
        // Render success is reported before the view is attached, with no view and a zero size.
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(null, 0, 0);
        }
        View view = getExpressAdView();
        if (view != null) {
            adContainer.removeAllViews();
            // A view can have only one parent, so it is detached from any earlier container first;
            // this lets render be called again with a new container.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            adContainer.addView(view);
        }

    }

    @Override
    public View getExpressAdView() {
        return expressAd.getExpressAdView();
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onZjAdError(ZjAdError error) {

    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {

    }
}
