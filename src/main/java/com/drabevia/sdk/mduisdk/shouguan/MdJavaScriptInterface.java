package com.drabevia.sdk.mduisdk.shouguan;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.drabevia.sdk.mduisdk.Constants;
import com.drabevia.sdk.mduisdk.ad.AdCallbackHolder;
import com.drabevia.sdk.mduisdk.ad.RewardVideoManager;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.interstitial.InterstitialManager;
import com.drabevia.sdk.mduisdk.model.OutsideTaskInfo;
import com.drabevia.sdk.mduisdk.reward.GdtRewardVideoManager;
import com.drabevia.sdk.mduisdk.utils.ConfigReader;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * The task page's JS object "midong": the page sets its title, opens a task, closes or restarts
 * itself and asks for a reward video; the SDK hands it the ads' ids. A reward video's events reach
 * the page's receiveRewardVideoResult(event, source).
 */
public class MdJavaScriptInterface {
    private final Activity activity;
    private final WebView webView;
    private final TitleBar titleBar;
    private final JsEvent jsEvent;
    private final ToutiaoAdModel toutiaoAdModel;
    /** The page shown is not the task's own (the page asked to close, or the server replaced it). */
    public boolean isClosePage;

    public interface JsEvent {
        void onOutsideTaskClose();

        void onOpenOutsideTask(OutsideTaskInfo info);

        void onReInit();
    }

    public MdJavaScriptInterface(Activity activity, WebView webView, TitleBar titleBar, JsEvent jsEvent) {
        this.activity = activity;
        this.webView = webView;
        this.titleBar = titleBar;
        this.jsEvent = jsEvent;
        // Built here so the page's interstitials use this activity and web view.
        toutiaoAdModel = new ToutiaoAdModel(activity, webView);
    }

    public ToutiaoAdModel getToutiaoAdModel() {
        return toutiaoAdModel;
    }

    /** The interstitials' ids, as {"csj": ..., "gdt": ..., "ks": ...}. */
    public void insertIds(String msg, String evtType) {
        JSONObject ids = json(msg);
        // Missing keys store empty strings, overwriting any earlier id for that source.
        InterstitialManager.csjAdId = ids.optString("csj");
        InterstitialManager.gdtAdId = ids.optString("gdt");
        InterstitialManager.ksAdId = ids.optString("ks");
    }

    /** The reward videos' ids, as {"ks": ..., "gdt": ...}. */
    public void videoIds(String msg, String ecpm) {
        JSONObject ids = json(msg);
        // Stored in the configuration so that loadAndShowRewardVideo later picks the source from
        // them.
        ConfigReader.getInstance(activity).putString(Constants.KEY_KS_REWARD_VIDEO_ID, ids.optString("ks"));
        ConfigReader.getInstance(activity).putString(Constants.GDT_REWARD_VIDEO_ID, ids.optString("gdt"));
    }

    /** A reward video from Kuaishou when it has an id, else from GDT. */
    @JavascriptInterface
    public void loadAndShowRewardVideo(String type) {
        // The page calls this on a background thread, so ad and view work moves to the UI thread.
        activity.runOnUiThread(() -> {
            AdCallbackHolder.AdCallback callback = new PageCallback();
            // An empty Kuaishou id, which videoIds stores when the key is missing, falls back to
            // GDT.
            if (!TextUtils.isEmpty(ConfigReader.getInstance(activity).getString(Constants.KEY_KS_REWARD_VIDEO_ID))) {
                new RewardVideoManager(activity).requestAndShow(callback);
            } else {
                new GdtRewardVideoManager(activity).showAd(callback);
            }
        });
    }

    @JavascriptInterface
    public void setTitle(String title) {
        activity.runOnUiThread(() -> titleBar.setTitleText(title));
    }

    @JavascriptInterface
    public void openOutsideTask(String taskId, String url) {
        activity.runOnUiThread(() -> jsEvent.onOpenOutsideTask(new OutsideTaskInfo(taskId, url)));
    }

    @JavascriptInterface
    public void closePage() {
        // Set on the calling thread before the close event is posted to the UI thread.
        isClosePage = true;
        activity.runOnUiThread(jsEvent::onOutsideTaskClose);
    }

    @JavascriptInterface
    public void reInit() {
        activity.runOnUiThread(jsEvent::onReInit);
    }

    private void tellPage(String event, String source) {
        // Example: tellPage("reward", "ks") runs receiveRewardVideoResult('reward','ks') in the
        // page.
        webView.evaluateJavascript("javascript:receiveRewardVideoResult('" + event + "','" + source + "')", null);
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            // Bad or null text gives an empty object, so every id reads as empty.
            return new JSONObject();
        }
    }

    /** A reward video's events, told to the page. */
    private class PageCallback implements AdCallbackHolder.AdCallback {
        /**
         * Only events the page can act on are passed on; request and caching stay silent.
         */
        public void onRequest(String source, String adId) { }
        public void onAdLoad(String source, String adId) { tellPage("load", source); }
        public void onVideoCached(String source, String adId) { }
        public void onAdShow(String source, String adId) { tellPage("show", source); }
        public void onAdClick(String source, String adId) { tellPage("click", source); }
        public void onVideoComplete(String source, String adId) { tellPage("complete", source); }
        public void onReward(String source, String adId) { tellPage("reward", source); }
        public void onAdClose(String source, String adId) { tellPage("close", source); }
        /**
         * The page learns only that an error happened and from which source; msg and type stay
         * here.
         */
        public void onError(String source, String adId, String msg, int type) { tellPage("error", source); }
    }
}
