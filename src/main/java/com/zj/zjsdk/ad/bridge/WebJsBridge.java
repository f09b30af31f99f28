package com.zj.zjsdk.ad.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zj.zjsdk.core.DeviceId.ZjDeviceId;

/** The Douyin page's "flssdk": this device's id, and closing the page. */
public class WebJsBridge {
    private final Activity activity;

    public WebJsBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * Page scripts call this off the UI thread. getDeviceId only reads, so it needs no hop to the
     * UI thread.
     */
    @JavascriptInterface
    public String getDeviceId() {
        return ZjDeviceId.getDeviceId(activity);
    }

    /**
     * Page scripts call this off the UI thread, and an Activity must finish on its UI thread. That
     * is why finish is posted rather than called here.
     */
    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(activity::finish);
    }
}
