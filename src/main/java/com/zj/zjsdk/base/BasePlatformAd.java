package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;

import java.lang.ref.WeakReference;

/**
 * What a platform's ad of any kind holds: its page, the platform's own position id and the
 * caller's listener, to which it passes the events all kinds share.
 */
public abstract class BasePlatformAd<L extends ZjAdListener> {
    /**
     * Weakly held so the ad does not keep its page alive. getActivity returns null once the page
     * is gone, and adapters must check for that.
     */
    private final WeakReference<Activity> activity;
    /** The platform's own position id. */
    protected final String posId;
    protected final L listener;
    /** Whether the user confirms before a download ad downloads. */
    protected boolean confirm_dialog;

    protected BasePlatformAd(Activity activity, String posId, L listener) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
    }

    protected Activity getActivity() {
        return activity.get();
    }

    /**
     * Read when the ad loads, so set it before loadAd.
     */
    public void setConfirmDialog(boolean confirmDialog) {
        confirm_dialog = confirmDialog;
    }

    /**
     * Every event helper here does nothing when there is no listener.
     */
    protected void onZjAdLoaded() {
        if (listener != null) {
            listener.onZjAdLoaded();
        }
    }

    protected void onZjAdShow() {
        if (listener != null) {
            listener.onZjAdShow();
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
}
