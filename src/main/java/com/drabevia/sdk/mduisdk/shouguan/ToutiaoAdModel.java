/*
 * Each request builds a fresh InterstitialManager for the page, sets up its source priority and
 * starts loading an ad; destroy only drops the reference.
 */
package com.drabevia.sdk.mduisdk.shouguan;

import android.app.Activity;

import com.drabevia.sdk.mduisdk.interstitial.InterstitialManager;
import com.tencent.smtt.sdk.WebView;

/** The task page's interstitials, by the sources' priority, each event told to the page. */
public class ToutiaoAdModel {
    private final Activity activity;
    private final WebView webView;
    private InterstitialManager interstitial;

    ToutiaoAdModel(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void showInterstitial(InterstitialManager.InterstitialListener listener) {
        // Each call replaces the previous manager, so only the latest interstitial's manager is
        // kept.
        interstitial = new InterstitialManager(activity, webView, listener);
        interstitial.initPriority();
        interstitial.loadNextAd();
    }

    public void destroy() {
        interstitial = null;
    }
}
