/*
 * Base for a platform adapter that loads several self-rendered native ads. Subclasses implement
 * loadAd(count) and pass either the resulting ZjNativeAdData list or an error to the caller's
 * ZjNativeAdListListener through the two protected helpers, which skip a null listener. The page
 * is held weakly, so getActivity can return null.
 */
package com.zj.zjsdk.base.natives;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListListener;

import java.lang.ref.WeakReference;
import java.util.List;

/** Loads several self-rendered native ads of a platform and hands their data to the caller. */
public abstract class BaseNativeListLoader {
    private final WeakReference<Activity> activity;
    /** The platform's own position id. */
    protected final String posId;
    protected final ZjNativeAdListListener listener;
    protected boolean confirm_dialog;

    public BaseNativeListLoader(Activity activity, String posId, ZjNativeAdListListener listener) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
    }

    protected Activity getActivity() {
        return activity.get();
    }

    public abstract void loadAd(int count);

    /**
     * The list reaches the listener exactly as the subclass passes it, so an empty list arrives
     * empty.
     */
    protected void onZjNativeAdLoaded(List<ZjNativeAdData> adDataList) {
        if (listener != null) {
            listener.onZjNativeAdLoaded(adDataList);
        }
    }

    protected void onZjAdError(ZjAdError error) {
        if (listener != null) {
            listener.onZjAdError(error);
        }
    }
}
