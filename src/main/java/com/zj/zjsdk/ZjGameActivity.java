/*
 * Runs a game page in a WebView built from the launch intent's extras. User id, name, avatar,
 * integral and device id form a ZjUser whose ext field carries the ad id. That user is handed to
 * three JavaScript bridges, registered as ZjJSSdk, ZjJSAdSdk and ZjJSAppSdk, before the "url"
 * extra is loaded with itself as Referer. WebViewHelper configures the view and holds the pending
 * file-chooser callbacks, which onActivityResult answers and clears. Permission results go back to
 * the page through the kept ZjJSAdSdk as a "permission" event. Back and Up walk the WebView
 * history first; when it is empty they broadcast a "gameExit" event and the activity closes.
 */
package com.zj.zjsdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjsdk.js.LollipopFixedWebView;
import com.zj.zjsdk.js.ZjJSAdSdk;
import com.zj.zjsdk.js.ZjJSAppSdk;
import com.zj.zjsdk.js.ZjJSSdk;
import com.zj.zjsdk.js.WebViewHelper;

import java.util.HashMap;

public class ZjGameActivity extends AppCompatActivity {

    private static final String TAG = ZjSdkManager.class.getSimpleName();
    private LollipopFixedWebView webView;
    /**
     * Kept as a field, unlike the other two bridges, because onRequestPermissionsResult reports
     * back to the page through it.
     */
    ZjJSAdSdk zjJSAdSdk;
    WebViewHelper webViewSetting;

    boolean isGoBack = false;

    /**
     * Sends the "ZJSDK_Message" broadcast with event "gameExit". isBack true leaves closing to the
     * default back handling, while false finishes the activity here.
     */
    private void gameExit(Boolean isBack) {
        //退出游戏
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "gameExit");
        sendBroadcast(intent);
        if (isBack) {
            return;
        }
        finish();
    }

    /**
     * Delivers the multi-file chooser result. It gives null on cancel or a missing intent, and
     * otherwise one URI per ClipData item. A present data string replaces that list with a
     * single-element array, so two clips plus a data URI yield one URI.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {

        if (requestCode != WebViewHelper.FILE_CHOOSER_REQUEST || webViewSetting.filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        webViewSetting.filePathCallback.onReceiveValue(results);
        // Cleared so the same callback is never answered twice by a repeated result.
        webViewSetting.filePathCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for foreign request codes, or when no chooser callback is waiting.
        if (requestCode != WebViewHelper.FILE_CHOOSER_REQUEST || (webViewSetting.uploadMessage == null && webViewSetting.filePathCallback == null)) {
            return;
        }
        // Used only by the single-file callback: data.getData() on success, otherwise null.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        // When both callbacks are set, only the multi-file one is answered and the single-file one
        // is left untouched.
        if (webViewSetting.filePathCallback != null)
            onActivityResultAboveL(requestCode, resultCode, data);
        else if (webViewSetting.uploadMessage != null) {
            webViewSetting.uploadMessage.onReceiveValue(result);
            webViewSetting.uploadMessage = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_activity_game);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("");

        webView = findViewById(R.id.zj_gm_webView);

        webViewSetting = new WebViewHelper();
        webViewSetting.setup(this, webView);
        Bundle bundle = getIntent().getExtras();
        // Without extras the view is configured but no bridge is registered and no page is loaded,
        // and zjJSAdSdk stays null.
        if (bundle == null) {
            return;
        }
        String uId = bundle.getString("uId");
        String uName = bundle.getString("uName");
        String uAvatar = bundle.getString("uAvatar");
        // getInt gives 0 when "uIntegral" is absent, while the string getters give null.
        int uIntegral = bundle.getInt("uIntegral");
        String initUrl = bundle.getString("url");
        String adId = bundle.getString("adId");
        String deviceid = bundle.getString("deviceid");
        ZjUser zuser = new ZjUser(uId, uName, uAvatar, uIntegral, deviceid);
        // The ad id rides on the user's ext field, so each bridge receives it together with the
        // user.
        zuser.ext = adId;
        //JavaScript与SDK交互接口
        zjJSAdSdk = new ZjJSAdSdk();
        // All three bridges share this activity, the WebView and the same user object. The names
        // passed here are the global objects the page's scripts call.
        webView.addJavascriptInterface(new ZjJSSdk().setJSSDKCallBack(this, webView, zuser), "ZjJSSdk");
        webView.addJavascriptInterface(zjJSAdSdk.setJSSDKCallBack(this, webView, zuser), "ZjJSAdSdk");
        webView.addJavascriptInterface(new ZjJSAppSdk().setJSSDKCallBack(this, webView, zuser), "ZjJSAppSdk");

        //JavaScript与SDK交互接口结束

        Log.i(TAG, initUrl);

        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", initUrl);
        // The initial URL doubles as its own Referer header.
        webView.loadUrl(initUrl, extraHeaders);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Sends the string "true" or "false" to the page, depending on whether
        // hasAllPermissionsGranted accepts the grant results for this request code.
        zjJSAdSdk.eventCallBack("permission", zjJSAdSdk.hasAllPermissionsGranted(requestCode, grantResults) ? "true" : "false");

    }

    @Override
    protected void onDestroy() {
        // Empties the page and detaches the view from its parent before destroy, then drops the
        // reference so later callbacks see null.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history and consumes the key while any history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            isGoBack = true;
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history left, the exit broadcast goes out and default back handling then
            // closes the activity.
            gameExit(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow steps back the same way, but finishes through gameExit(false) once the
        // history is empty.
        if (item.getItemId() == android.R.id.home) {
            if (webView.canGoBack()) {
                isGoBack = true;
                webView.goBack();
                return true;
            } else {
                gameExit(false);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
