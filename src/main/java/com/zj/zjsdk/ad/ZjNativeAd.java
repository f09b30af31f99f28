package com.zj.zjsdk.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * One ad of a native express list, rendered into the caller's container.
 */
public interface ZjNativeAd {
    void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener);

    void render(ViewGroup container);

    View getExpressAdView();

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void onResume();

    /**
     * These four mirror ZjAdListener but are methods of the ad itself.
     */
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdError(ZjAdError error);

    void onZjVideoPlayListener(FeedVideoPlayListener listener);

    /** What the ad's view does: rendered, shown, clicked, closed by the user. */
    interface FeedFullVideoAdInteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, ZjAdError error);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        /**
         * The only event here without a view.
         */
        void onZjAdClose();
    }

    /** The ad's video, for ads that play one. */
    interface FeedVideoPlayListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(ZjAdError error);
    }
}
