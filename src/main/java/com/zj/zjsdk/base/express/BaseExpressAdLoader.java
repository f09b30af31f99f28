package com.zj.zjsdk.base.express;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads a platform's full-screen video feed ads and hands them to the caller.
 */
public abstract class BaseExpressAdLoader {
    private final WeakReference<Activity> activity;
    /** The platform's own position id. */
    protected final String posId;
    /**
     * The size the caller wants each ad drawn at.
     */
    protected final ZjSize viewSize;
    protected final ZjExpressFeedFullVideoListener adListener;
    protected boolean confirm_dialog;

    public BaseExpressAdLoader(Activity activity, String posId, ZjSize viewSize, ZjExpressFeedFullVideoListener listener) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.viewSize = viewSize;
        this.adListener = listener;
    }

    protected Activity getActivity() {
        return activity.get();
    }

    /**
     * Loads the platform's default number of ads.
     */
    public abstract void loadAd();

    /**
     * count is how many ads to ask for. The platform may return fewer.
     */
    public abstract void loadAd(int count);

    /** The caller's page is back: the shown ads go on. */
    public void onResume(List<ZjExpressFeedFullVideoAd> ads) {
    }

    /** Loaded is told with the ads themselves (onZjFeedFullVideoLoad); nothing more to tell here. */
    protected void onZjAdLoaded() {
    }

    protected void onZjAdError(ZjAdError error) {
        if (adListener != null) {
            adListener.onZjAdError(error);
        }
    }
}
