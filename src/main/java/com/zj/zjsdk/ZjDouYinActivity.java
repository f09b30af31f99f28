/*
 * Hosts a web page in a WebView, loading the launch intent's "url" extra with that same URL sent
 * as the Referer header, and exposes a WebJsBridge to the page's scripts under the name "flssdk".
 * WebViewHelper configures the view and holds the pending file-chooser callbacks, which
 * onActivityResult answers and then clears. The back key and the action-bar Up arrow first step
 * back through the WebView history. Only when the history is empty do they broadcast a "gameExit"
 * event, after which the activity closes.
 */
package com.zj.zjsdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjsdk.ad.bridge.WebJsBridge;
import com.zj.zjsdk.js.LollipopFixedWebView;
import com.zj.zjsdk.js.WebViewHelper;

import java.util.HashMap;

public class ZjDouYinActivity extends AppCompatActivity {
    private LollipopFixedWebView webView;
    boolean isGoBack = false;
    private ActionBar actionBar;
    WebViewHelper webViewSetting;
    private long lastBackTime = 0;

    /**
     * Builds the multi-file chooser answer. On cancel, or when no intent came back, it delivers
     * null. With ClipData, each item's URI is collected, so three picked files give a
     * three-element array. If the intent also has a data string, a one-element array of that URI
     * replaces the collected list.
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
        // Cleared after delivery so a later result with the same request code cannot answer this
        // callback again.
        webViewSetting.filePathCallback = null;
    }

    /**
     * Broadcasts the implicit action "ZJSDK_Message" with event "gameExit". When isBack is true,
     * closing is left to the caller's default back handling; when false, the activity finishes
     * here.
     */
    private void gameExit(Boolean isBack) {
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "gameExit");
        sendBroadcast(intent);
        if (isBack) {
            return;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips results for other request codes, and results that arrive when neither chooser
        // callback is waiting.
        if (requestCode != WebViewHelper.FILE_CHOOSER_REQUEST || (webViewSetting.uploadMessage == null && webViewSetting.filePathCallback == null)) {
            return;
        }
        // The single URI for the older single-file callback; null on cancel or when no intent was
        // returned.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        // The multi-file callback takes priority; the single-file one is answered only when it is
        // the only one pending.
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
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("");

        webView = findViewById(R.id.zj_gm_webView);
        // Created before any chooser can open, so onActivityResult can always read its callback
        // fields.
        webViewSetting = new WebViewHelper();
        webViewSetting.setup(this, webView);

        // If the extra is missing, targetUrl is null and that null also goes into the Referer
        // header.
        String targetUrl = getIntent().getStringExtra("url");
        webView.addJavascriptInterface(new WebJsBridge(this), "flssdk");

        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", targetUrl);
        webView.loadUrl(targetUrl, extraHeaders);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Swaps in empty content and detaches the view from its parent before destroy, since a
            // WebView is meant to be out of the view hierarchy when destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the page has history, so leaving needs the history to be empty
        // first.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            isGoBack = true;
            lastBackTime = System.currentTimeMillis();
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history, the exit event is broadcast and the key still reaches the default
            // handling, which closes the activity.
            gameExit(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow enabled in onCreate mirrors the back key, but it finishes the activity
        // itself through gameExit(false).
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
