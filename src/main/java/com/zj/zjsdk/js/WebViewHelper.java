package com.zj.zjsdk.js;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets a game page's web view up: scripts and storage on, links opened in place, and the page's
 * file chooser answered through the activity's result (request code 12) into filePathCallback, or
 * uploadMessage on web views that still ask for one file.
 */
public class WebViewHelper {
    /**
     * The activity's onActivityResult matches this code to hand the picked files back to the page.
     */
    public static final int FILE_CHOOSER_REQUEST = 12;
    /**
     * Set while a chooser is open. The web view waits for an answer on it, null on cancel, before
     * it opens another.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> uploadMessage;

    public void setup(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Media may start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same web view instead of an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                filePathCallback = callback;
                // Returning true tells the web view this code answers the chooser, through
                // filePathCallback.
                activity.startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
                return true;
            }

            /** The file chooser of web views before Android 5. */
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                // Not an override: older web views find this method by its name and parameters, so
                // they must stay as they are.
                uploadMessage = callback;
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                        .addCategory(Intent.CATEGORY_OPENABLE).setType(acceptType.isEmpty() ? "*/*" : acceptType), FILE_CHOOSER_REQUEST);
            }
        });
    }
}
