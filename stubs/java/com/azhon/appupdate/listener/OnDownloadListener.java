/*
 * Replacement of com.azhon.appupdate (not served): downloads the new version's APK and hands it
 * to the installer, with only the members this project calls.
 */
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    /** progress bytes of max so far. */
    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
