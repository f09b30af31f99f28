package com.zj.zjsdk.js;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.js.bridge.JsAdLoader;
import com.zj.zjsdk.js.bridge.JsEventCallback;

import org.json.JSONObject;

/**
 * The game page's "ZjJSAdSdk": the page asks for an ad by type ("rewardVideo", "InterstitialAd",
 * "VoliceRedAD"), shows it, and hears each of its events through its function
 * ZjJSAdSdkCallBack(event, param).
 */
public class ZjJSAdSdk implements JsEventCallback {
    /**
     * The activity's onRequestPermissionsResult passes this code and its results to
     * hasAllPermissionsGranted.
     */
    static final int PERMISSION_REQUEST = 1024;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Activity activity;
    private WebView webView;
    private ZjUser user;
    private JsAdLoader loader;

    /**
     * Must be called before the page calls in, since every bridge method uses these three.
     */
    public ZjJSAdSdk setJSSDKCallBack(Activity activity, WebView webView, ZjUser user) {
        this.activity = activity;
        this.webView = webView;
        this.user = user;
        return this;
    }

    /** Loads an ad of the type; an empty position id is the page's own ad id (the user's ext). */
    @JavascriptInterface
    public void loadAd(String posId, String type) {
        // JavaScript calls arrive off the UI thread, so the work moves to it. Each load replaces
        // the previous loader, and showAd shows only the latest.
        activity.runOnUiThread(() -> {
            loader = new JsAdLoader(activity, position(posId), type, this);
            loader.load();
        });
    }

    /** Loads a reward video that rewards this user with the named reward. */
    @JavascriptInterface
    public void loadRewardAd(String posId, String rewardName, int rewardAmount) {
        activity.runOnUiThread(() -> {
            // Needs user set: the reward is tied to user.uId.
            loader = new JsAdLoader(activity, position(posId), user.uId, rewardName, rewardAmount, "rewardVideo", this);
            loader.load();
        });
    }

    @JavascriptInterface
    public void showAd() {
        activity.runOnUiThread(() -> {
            if (loader != null) {
                loader.show();
            }
        });
    }

    /** Asks for what the ads need; the answer comes as the event "permission" ("true" or "false"). */
    @JavascriptInterface
    public void requestPermission() {
        activity.runOnUiThread(() -> {
            for (String permission : PERMISSIONS) {
                // One missing permission asks for the whole list.
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(PERMISSIONS, PERMISSION_REQUEST);
                    return;
                }
            }
            // Sent at once only when every permission is already held. Otherwise nothing is sent
            // from here, and the answer waits on the activity's result.
            eventCallBack("permission", "true");
        });
    }

    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        // false for any other request code, so other requests can't be read as this one.
        if (requestCode != PERMISSION_REQUEST) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void eventCallBack(String eventName, String param) {
        // quote turns both values into JavaScript string literals, so quotes or newlines in them
        // can't break the script. The guard skips the call when the page defines no
        // ZjJSAdSdkCallBack. For example, ("load", null) gives ZjJSAdSdkCallBack("load","").
        String script = "window.ZjJSAdSdkCallBack && ZjJSAdSdkCallBack(" + JSONObject.quote(eventName) + ","
                + JSONObject.quote(param == null ? "" : param) + ")";
        // evaluateJavascript runs on the UI thread, and events may come from any thread.
        activity.runOnUiThread(() -> webView.evaluateJavascript(script, null));
    }

    private String position(String posId) {
        // null or "" gives user.ext; for example, "" with ext "123" gives "123".
        return TextUtils.isEmpty(posId) ? user.ext : posId;
    }
}
