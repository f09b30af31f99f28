/*
 * Base for loaders of one self-rendered native ad. A subclass implements loadAd and reports
 * through onZjNativeAdLoaded or onZjAdError. Both forward to the listener and do nothing when it
 * is null.
 */
package com.zj.zjsdk.core.nativead;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;

import java.lang.ref.WeakReference;

/** Loads one self-rendered native ad of a platform and hands its data to the caller. */
public abstract class BaseNativeAdLoader {
    /**
     * Held weakly so a pending load doesn't keep a finished activity alive. Subclasses must handle
     * getActivity returning null.
     */
    private final WeakReference<Activity> activity;
    /** The platform's own position id. */
    protected final String posId;
    protected final ZjNativeAdListener listener;
    protected boolean confirm_dialog;

    public BaseNativeAdLoader(Activity activity, String posId, ZjNativeAdListener listener) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
    }

    protected Activity getActivity() {
        return activity.get();
    }

    public abstract void loadAd();

    protected void onZjNativeAdLoaded(ZjNativeAdData adData) {
        if (listener != null) {
            listener.onZjNativeAdLoaded(adData);
        }
    }

    protected void onZjAdError(ZjAdError error) {
        if (listener != null) {
            listener.onZjAdError(error);
        }
    }
}
