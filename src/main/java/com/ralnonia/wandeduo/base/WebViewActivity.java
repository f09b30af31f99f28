/*
 * Loads the url from the intent into a Tencent SDK WebView with JavaScript and DOM storage turned
 * on. The title-bar hook stores the bar so that the chrome client can copy each page's title into
 * it. If that hook never runs, the field stays null and page titles are ignored. initView must
 * find the WebView before initEventAndData sets it up, and onDestroy destroys it.
 */
package com.ralnonia.wandeduo.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.wandeduo.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page under the common title bar, which shows the page's title; links open in place and
 * the back key goes back through the page's history first. Subclasses may drop the title bar.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * The intent extra key for the page url; it is protected so that subclasses' start methods use
     * the same key.
     */
    protected static final String KEY_URL = "url";
    private WebView webView;
    private DefaultTitleBar mTitleBar;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initCommonTitleBar(View titleBar) {
        super.initCommonTitleBar(titleBar);
        mTitleBar = (DefaultTitleBar) titleBar;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void initEventAndData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url in this same view and returning true keeps link navigation
                // inside the page.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mTitleBar != null) {
                    mTitleBar.setTitleText(title);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    public void onBackPressed() {
        // Page history comes before the activity stack: back leaves the activity only when the
        // WebView has no earlier page to return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
