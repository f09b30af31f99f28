package com.zj.zjsdk.base.express;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;

/**
 * Loads a platform's draw-feed ads and renders them into viewContainer.
 */
public abstract class BaseNativeAdLoader {
    protected final Activity activity;
    /** The platform's own position id. */
    protected final String posId;
    protected final ZjSize viewSize;
    /**
     * Null when the shorter constructor is used. The adapter then has nowhere to render.
     */
    protected ViewGroup viewContainer;
    protected final ZjExpressFullVideoFeedListener adListener;
    protected boolean confirm_dialog;

    public BaseNativeAdLoader(Activity activity, String posId, ZjSize viewSize, ZjExpressFullVideoFeedListener listener) {
        // Builds a loader with no container to render into.
        this(activity, posId, viewSize, null, listener);
    }

    public BaseNativeAdLoader(Activity activity, String posId, ZjSize viewSize, ViewGroup viewContainer, ZjExpressFullVideoFeedListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.viewSize = viewSize;
        this.viewContainer = viewContainer;
        this.adListener = listener;
    }

    public abstract void loadAd();

    /**
     * count is how many ads to ask for. The platform may return fewer.
     */
    public abstract void loadAd(int count);

    /** The caller's page is back: the shown ad goes on. */
    public void onResume() {
    }
}
