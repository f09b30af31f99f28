package com.zj.zjsdk.ad.express;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjNativeAd;

/**
 * One full-screen video ad of a feed: render() makes its view, render(container) names where it
 * goes.
 */
public interface ZjExpressFeedFullVideoAd {
    /**
     * Set this before render so the render's outcome reaches the listener.
     */
    void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener);

    void render();

    /**
     * Same as render(), but with the container the ad's view is placed in.
     */
    void render(ViewGroup container);

    /**
     * The view that render made, for callers that place it themselves.
     */
    View getExpressAdView();

    /**
     * Whether the video may be paused while it plays.
     */
    void setCanInterruptVideoPlay(boolean canInterrupt);

    /**
     * Forward the page's own onResume and onDestroy here, so the video follows the page.
     */
    void onResume();

    void onDestroy();

    /**
     * Takes the video's playing events, apart from the interaction events.
     */
    void onZjVideoPlayListener(FeedVideoPlayListener listener);

    interface FeedFullVideoAdInteractionListener extends ZjNativeAd.FeedFullVideoAdInteractionListener {
    }

    interface FeedVideoPlayListener extends ZjNativeAd.FeedVideoPlayListener {
    }
}
