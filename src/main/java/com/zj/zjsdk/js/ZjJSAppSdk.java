package com.zj.zjsdk.js;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zj.zjsdk.ZjUser;

/** The game page's "ZjJSAppSdk": the apps a task names, installed or not, and opening them. */
public class ZjJSAppSdk {
    private Activity activity;

    /**
     * Only the activity is kept; webView and user are accepted so this is set up with the same
     * call as the other bridges.
     */
    public ZjJSAppSdk setJSSDKCallBack(Activity activity, WebView webView, ZjUser user) {
        this.activity = activity;
        return this;
    }

    @JavascriptInterface
    public boolean isInstalled(String packageName) {
        try {
            // True when the package manager knows the package, whether or not it can be launched.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the installed app; false when it isn't installed. */
    @JavascriptInterface
    public boolean openApp(String packageName) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null both when the app isn't installed and when it has no launcher entry; both give
        // false.
        if (launch == null) {
            return false;
        }
        activity.startActivity(launch);
        return true;
    }
}
