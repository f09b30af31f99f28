/*
 * Base for a platform adapter that loads a batch of native express ads. Subclasses implement
 * loadAd(count) using posId, size and isAutoPlay, and report through the protected onZjAd helpers.
 * Each helper forwards to the caller's list listener only when that listener is non-null. The page
 * is held weakly, so getActivity may return null once the page is gone, and subclasses must check
 * it before loading.
 */
package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;

import java.lang.ref.WeakReference;

/**
 * A platform's list of native express ads, handed to the caller to render where it wants.
 */
public abstract class BaseNativeListAd {
    /**
     * Weak so that a pending load does not keep a finished page alive.
     */
    private final WeakReference<Activity> activity;
    /** The platform's own position id. */
    protected final String posId;
    protected final ZjNativeExpressAdListListener adListener;
    protected ZjSize size;
    protected boolean confirm_dialog;
    /** Whether a video ad plays by itself. */
    protected boolean isAutoPlay = true;

    public BaseNativeListAd(Activity activity, String posId, ZjNativeExpressAdListListener adListener) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.adListener = adListener;
    }

    protected Activity getActivity() {
        return activity.get();
    }

    public void setSize(ZjSize size) {
        this.size = size;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    /**
     * count is the number of ads asked of the platform in one batch.
     */
    public abstract void loadAd(int count);

    protected void onZjAdLoaded() {
        if (adListener != null) {
            adListener.onZjAdLoaded();
        }
    }

    protected void onZjAdShow() {
        if (adListener != null) {
            adListener.onZjAdShow();
        }
    }

    protected void onZjAdClicked() {
        if (adListener != null) {
            adListener.onZjAdClicked();
        }
    }

    protected void onZjAdClosed() {
        if (adListener != null) {
            adListener.onZjAdClosed();
        }
    }

    protected void onZjAdError(ZjAdError error) {
        if (adListener != null) {
            adListener.onZjAdError(error);
        }
    }

    /** The platform could not draw a loaded ad. */
    protected void zjAdRenderFail() {
        // Reported like any other error, with ERROR_RENDER_FAIL as its code.
        onZjAdError(new ZjAdError(ZjAdError.ERROR_RENDER_FAIL, "广告渲染失败"));
    }
}
