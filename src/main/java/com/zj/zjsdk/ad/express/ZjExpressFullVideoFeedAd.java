/*
 * One draw-feed ad whose listener hears its render outcome, show and click;
 * setCanInterruptVideoPlay decides whether its video may be interrupted.
 */
package com.zj.zjsdk.ad.express;

import android.view.View;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * One ad of a draw (full-screen video) feed.
 */
public interface ZjExpressFullVideoFeedAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();

    void setCanInterruptVideoPlay(boolean canInterrupt);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, ZjAdError error);

        void onRenderSuccess(View view, float width, float height);
    }
}
