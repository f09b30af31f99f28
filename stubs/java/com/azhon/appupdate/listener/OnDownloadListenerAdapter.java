/*
 * Replacement of com.azhon.appupdate (not served): downloads the new version's APK and hands it
 * to the installer, with only the members this project calls.
 */
package com.azhon.appupdate.listener;

import java.io.File;

/** A listener whose calls do nothing, so a caller overrides only what it needs. */
public abstract class OnDownloadListenerAdapter implements OnDownloadListener {
    @Override
    public void start() {
    }

    @Override
    public void downloading(int max, int progress) {
    }

    @Override
    public void done(File apk) {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void error(Exception e) {
    }
}
