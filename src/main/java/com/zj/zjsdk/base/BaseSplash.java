package com.zj.zjsdk.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjSplashAdListener;

/**
 * A platform's splash ad: fetched and shown in the caller's container, or fetched only and shown
 * later with showAd; its events go to the caller's listener.
 */
public abstract class BaseSplash extends BasePlatformAd<ZjSplashAdListener> {
    /** How long the fetch may take, in seconds. */
    protected final int fetchTimeOut;
    protected ViewGroup container;
    protected boolean isFetchAdOnly;

    /**
     * fetchTimeOut is in seconds.
     */
    public BaseSplash(Activity activity, ZjSplashAdListener listener, String posId, int fetchTimeOut) {
        super(activity, posId, listener);
        this.fetchTimeOut = fetchTimeOut;
    }

    /**
     * Call before loading. The ad is kept, and showAd(container) shows it later.
     */
    public void fetchAdOnly() {
        isFetchAdOnly = true;
    }

    /**
     * Clears a previous fetchAdOnly, so the same object can go back to showing on load.
     */
    public void fetchAndShowIn(ViewGroup container) {
        isFetchAdOnly = false;
        this.container = container;
    }

    /**
     * Only records the container. The platform's adapter does the showing.
     */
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

    /**
     * Called when the fetch takes longer than fetchTimeOut.
     */
    protected void onZjAdLoadTimeOut() {
        if (listener != null) {
            listener.onZjAdLoadTimeOut();
        }
    }
}
