package com.zj.zjsdk.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;

import java.lang.ref.WeakReference;

/**
 * A platform's splash ad: fetched and shown in the caller's container, or fetched only and shown
 * later with showAd; its events go to the caller's listener.
 */
public abstract class BaseSplash {
    private final WeakReference<Activity> activity;
    protected final ZjSplashAdListener listener;
    /** The platform's own position id. */
    protected final String posId;
    /** How long the fetch may take, in seconds. */
    protected final int fetchTimeOut;
    protected ViewGroup container;
    protected boolean isFetchAdOnly;
    protected boolean confirm_dialog;

    public BaseSplash(Activity activity, ZjSplashAdListener listener, String posId, int fetchTimeOut) {
        this.activity = new WeakReference<>(activity);
        this.listener = listener;
        this.posId = posId;
        this.fetchTimeOut = fetchTimeOut;
    }

    protected Activity getActivity() {
        return activity.get();
    }

    public void setConfirmDialog(boolean confirmDialog) {
        confirm_dialog = confirmDialog;
    }

    public void fetchAdOnly() {
        isFetchAdOnly = true;
    }

    public void fetchAndShowIn(ViewGroup container) {
        isFetchAdOnly = false;
        this.container = container;
    }

    public void showAd(ViewGroup container) {
        this.container = container;
    }

    /** Asks for what the platform needs before a splash; true when it has it all. */
    public boolean checkAndRequestPermission() {
        return true;
    }

    /** Whether the answer to that request granted it all. */
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        return true;
    }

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

    protected void onZjAdTickOver() {
        if (listener != null) {
            listener.onZjAdTickOver();
        }
    }

    protected void onZjAdDismissed() {
        if (listener != null) {
            listener.onZjAdDismissed();
        }
    }

    protected void onZjAdLoadTimeOut() {
        if (listener != null) {
            listener.onZjAdLoadTimeOut();
        }
    }

    protected void onZjAdError(ZjAdError error) {
        if (listener != null) {
            listener.onZjAdError(error);
        }
    }
}
