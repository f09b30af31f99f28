/*
 * Replacement of com.azhon.appupdate (not served): downloads the new version's APK and hands it
 * to the installer, with only the members this project calls.
 */
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListener;

public class UpdateConfiguration {
    private boolean jumpInstallPage = true;
    private OnDownloadListener onDownloadListener;

    /**
     * Ignored in this stub; the library uses it to turn its logging on.
     */
    public UpdateConfiguration setEnableLog(boolean enable) {
        return this;
    }

    /** Whether the installer opens once the APK is downloaded. */
    public UpdateConfiguration setJumpInstallPage(boolean jump) {
        jumpInstallPage = jump;
        return this;
    }

    /** The progress shows in the caller's own views here, not in a notification. */
    public UpdateConfiguration setShowNotification(boolean show) {
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean show) {
        return this;
    }

    public UpdateConfiguration setUsePlatform(boolean use) {
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forced) {
        return this;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener listener) {
        onDownloadListener = listener;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }
}
