package com.drabevia.sdk.mduisdk.helper;

import android.app.Activity;
import android.net.Uri;

import com.drabevia.sdk.mduisdk.CpaMonitorData;
import com.drabevia.sdk.mduisdk.CpaMonitorManager;
import com.drabevia.sdk.mduisdk.utils.AppNameUtils;
import com.tencent.smtt.sdk.WebView;

/** The task page's own links: a new page, an app task, a mini program, other apps' links. */
public class SchemeHandler {
    private final Activity activity;

    public SchemeHandler(Activity activity) {
        this.activity = activity;
    }

    /** Opens the link's "url" as a page of its own. */
    public void jumpNewPage(String url, Uri uri) {
        AppNameUtils.openUrl(activity, uri.getQueryParameter("url"));
    }

    /** An app task: its package is watched from now on, and its "url" (the app or its download) opened. */
    public void handleCapItemClick(Uri uri, String url, WebView webView) {
        CpaMonitorData data = new CpaMonitorData();
        // A missing packageName query parameter stores null.
        data.setPackageName(uri.getQueryParameter("packageName"));
        // Watching starts before the app or its download opens, and replaces any task watched
        // before.
        CpaMonitorManager.setMonitorData(activity, data);
        AppNameUtils.openUrl(activity, uri.getQueryParameter("url"));
    }

    public void openMiniApp(String url) {
        AppNameUtils.openUrl(activity, url);
    }

    public void handleOtherScheme(String url, WebView webView) {
        AppNameUtils.openUrl(activity, url);
    }
}
