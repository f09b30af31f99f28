/*
 * Base for a platform adapter whose native ad plays inside the caller's container. Subclasses
 * load, resume and destroy the ad. They report load, show, click, error, completion and skip
 * through protected helpers, which forward to the caller's ZjNativeMovieAdListener only when it is
 * non-null. The page is held weakly, so getActivity returns null after the page is gone.
 */
package com.zj.zjsdk.base.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;

import java.lang.ref.WeakReference;

/** A platform's native ad that plays in the caller's container, with a skip countdown. */
public abstract class NativeAdBase {
    private final WeakReference<Activity> activity;
    protected final ViewGroup container;
    /** The platform's own position id. */
    protected final String posId;
    protected final ZjNativeMovieAdListener listener;
    protected boolean confirm_dialog;

    public NativeAdBase(Activity activity, ViewGroup container, String posId, ZjNativeMovieAdListener listener) {
        this.activity = new WeakReference<>(activity);
        this.container = container;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Null once the page has been collected, so check it before touching views.
     */
    protected Activity getActivity() {
        return activity.get();
    }

    public abstract void loadAd();

    public abstract void resume();

    public abstract void destroy();

    /**
     * A no-op unless a subclass overrides it, so platforms without the option ignore the call.
     */
    public void setAutoPlayMuted(boolean autoPlayMuted) {
    }

    /** Seconds before the skip button may be used. */
    public void setSkipTime(int seconds) {
    }

    /**
     * Named onZjAdLoad, but it forwards onZjAdLoaded to the listener.
     */
    protected void onZjAdLoad() {
        if (listener != null) {
            listener.onZjAdLoaded();
        }
    }

    protected void onZjAdShown() {
        if (listener != null) {
            listener.onZjAdShown();
        }
    }

    protected void onZjAdClicked() {
        if (listener != null) {
            listener.onZjAdClicked();
        }
    }

    protected void onZjAdError(ZjAdError error) {
        if (listener != null) {
            listener.onZjAdError(error);
        }
    }

    protected void onZjVideoCompleted() {
        if (listener != null) {
            listener.onZjVideoCompleted();
        }
    }

    protected void onZjVideoSkip() {
        if (listener != null) {
            listener.onZjVideoSkip();
        }
    }
}
