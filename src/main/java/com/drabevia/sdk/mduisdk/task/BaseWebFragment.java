/*
 * Gives task-page fragments shared web view helpers: it enables JavaScript and DOM storage, runs
 * scripts and hands back their results without quotes, and shows toasts only while attached. For
 * uploads, a subclass keeps the page's callback in fileChooserCallback or uploadMessage and calls
 * showFileChooser. The chosen file, or null on cancel, goes back to whichever callback is set, and
 * that callback is then cleared.
 */
package com.drabevia.sdk.mduisdk.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drabevia.sdk.mduisdk.JsBridge.JsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * A fragment around a task page's web view: its settings, scripts run with their results, toasts,
 * and the page's file chooser answered through the fragment's result.
 */
public abstract class BaseWebFragment extends Fragment {
    /**
     * onActivityResult ignores any result whose request code is not this one.
     */
    protected static final int FILE_CHOOSER_REQUEST = 100;
    protected ValueCallback<Uri[]> fileChooserCallback;
    protected ValueCallback<Uri> uploadMessage;

    protected void initWebView(WebView webView, ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        progressBar.setMax(100);
    }

    /** The system blocks this app's network: the page can't load until that is lifted. */
    protected void showBlockedPage() {
        showToast("网络被系统限制，请在设置中允许本应用使用网络");
    }

    protected void showToast(String msg) {
        // getActivity is null once the fragment is detached, so toasts from late callbacks are
        // dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void evaluateJs(WebView webView, String script) {
        evaluateJs(webView, script, null);
    }

    /** Runs the page's script; its value, unquoted, goes to the callback. */
    protected void evaluateJs(WebView webView, String script, JsCallback callback) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("javascript:" + script, value -> {
            if (callback != null) {
                // The value arrives JSON-encoded, so a string result "abc" comes back as abc, and
                // a null value becomes an empty string; every double quote is removed, including
                // any inside the string.
                callback.onResult(value == null ? "" : value.replace("\"", ""));
            }
        });
    }

    protected void showFileChooser() {
        startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), "选择文件"), FILE_CHOOSER_REQUEST);
    }

    protected void showLegacyFileChooser() {
        showFileChooser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_REQUEST) {
            return;
        }
        // A cancelled pick or a missing intent gives null, and null is still delivered to the
        // callback.
        Uri result = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            // Clearing the callback after delivery keeps it from being answered twice.
            fileChooserCallback = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }
}
