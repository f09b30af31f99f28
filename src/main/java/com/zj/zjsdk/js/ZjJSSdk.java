package com.zj.zjsdk.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zj.zjsdk.ZjUser;

/** The game page's "ZjJSSdk": who is playing. */
public class ZjJSSdk {
    private ZjUser user;

    /**
     * Must be called before the page calls getUser.
     */
    public ZjJSSdk setJSSDKCallBack(Activity activity, WebView webView, ZjUser user) {
        this.user = user;
        return this;
    }

    /** The user as JSON: uId, uName, uAvatar, uIntegral, deviceId and ext (the page's ad id). */
    @JavascriptInterface
    public String getUser() {
        // Returned as text; the page parses it itself.
        return user.toJson().toString();
    }
}
