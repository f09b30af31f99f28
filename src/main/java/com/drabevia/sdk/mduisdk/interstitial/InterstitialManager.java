/*
 * Loads and shows one interstitial ad for a page hosted in a WebView, choosing among three ad SDKs
 * and reporting each stage to the page as a receiveInterstitialResult(...) JavaScript call. loadAd
 * picks an SDK by source label. When an SDK's load fails and labels remain in adPriority,
 * loadNextAd polls the next label and loads that SDK with its static id. initPriority must run
 * before any load failure or loadNextAd call, since both read adPriority. adSource holds the label
 * of the current attempt and is quoted into the page messages; the optional InterstitialListener
 * hears show and close.
 */
package com.drabevia.sdk.mduisdk.interstitial;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.drabevia.sdk.mduisdk.AdPriorityList;
import com.drabevia.sdk.mduisdk.ad.AdSdkInitializer;
import com.drabevia.sdk.mduisdk.util.AdReporter;
import com.drabevia.sdk.mduisdk.utils.AdLogger;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

public class InterstitialManager {

    /**
     * Ad unit ids per SDK, read by loadNextAd; an empty id makes loadNextAd skip that SDK and move
     * on.
     */
    public static String gdtAdId = "";
    public static String csjAdId = "";
    public static String ksAdId = "";

    private WebView webView;
    private Activity activity;
    private InterstitialListener listener;

    /**
     * Id the current gdtAd was built with, set at the end of createGdtAd.
     */
    private String loadedGdtId;
    private UnifiedInterstitialAD gdtAd;
    private TTNativeExpressAd pangleAd;
    private TTAdNative pangleAdNative;

    private KsInterstitialAd ksAd;

    /**
     * Remaining fallback labels, consumed one per loadNextAd call; null until initPriority runs.
     */
    private AdPriorityList adPriority;
    /**
     * Label of the attempt in progress as passed to loadAd ("CSJ", "YLH" or "KS"), quoted into
     * page messages.
     */
    private String adSource;

    public InterstitialManager(Activity activity, WebView webView, InterstitialListener listener) {
        this.activity = activity;
        this.webView = webView;
        this.listener = listener;
    }

    /**
     * Native hooks for show and close; the listener may be null, and every SDK callback checks it
     * first.
     */
    public interface InterstitialListener {
        void onAdShow();

        void onAdClose();
    }

    //加载穿山甲插屏
    private void loadPangleAd(final String adId, int width, int height) {
        // An empty id ends the attempt here: the page gets load_fail and no fallback SDK is tried.
        if (TextUtils.isEmpty(adId)) {
            callH5Action("receiveInterstitialResult('load_fail','" + adSource + "','adid == null')");
            return;
        }
        // Created on first use and reused for later loads.
        if (pangleAdNative == null){
            pangleAdNative = AdSdkInitializer.getAdManager().createAdNative(activity);
        }

        // One ad is requested with the express view sized width by height, which is 300 by 300
        // when called from loadAd.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        pangleAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                AdLogger.info("InterstitialManager", "TOutiao onError" + message);
                // While labels remain, the next SDK is tried and the page hears nothing; only a
                // failure with an empty list reaches the page.
                if (adPriority.size() > 0) {
                    loadNextAd();
                } else {
                    callH5Action("receiveInterstitialResult('load_fail','" + adSource + "','" + message + "')");
                }
                AdReporter.report(activity, "load_fail", "pangle", adId, null);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is dropped with no fallback and no message to the page.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The listener is bound before render so the render and show callbacks reach it.
                pangleAd = ads.get(0);
                bindPangleListener(pangleAd);

                callH5Action("receiveInterstitialResult('load_success','" + adSource + "')");
                AdReporter.report(activity, "load_success", "pangle", adId, null);
                // The ad is shown only from onRenderSuccess. A render failure tells the page that
                // loading failed.
                renderPangleAd();
            }
        });
    }

    //绑定穿山甲插屏监听器
    private void bindPangleListener(TTNativeExpressAd mTTAd) {
        // Page messages here use adSource, while reports use the static csjAdId rather than the id
        // passed to loadPangleAd.
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                //点击时
                callH5Action("receiveInterstitialResult('click','" + adSource + "')");
                AdReporter.report(activity, "click", "pangle", csjAdId, null);
            }

            @Override
            public void onAdShow(View view, int type) {
                //展示时
                callH5Action("receiveInterstitialResult('display','" + adSource + "')");
                if (listener != null) {
                    listener.onAdShow();
                }
                AdReporter.report(activity, "show", "pangle", csjAdId, null);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                callH5Action("receiveInterstitialResult('load_fail','" + adSource + "','" + msg + "')");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Showing waits for a successful render, so the ad appears only after render() in
                // renderPangleAd completes.
                pangleAd.showInteractionExpressAd(activity);
            }

            @Override
            public void onAdDismiss() {
                //关闭时
                callH5Action("receiveInterstitialResult('close','" + adSource + "')");
                if (listener != null) {
                    listener.onAdClose();
                }
                AdReporter.report(activity, "close", "pangle", csjAdId, null);
            }
        });
    }

    /**
     * Does nothing when no ad has loaded yet.
     */
    private void renderPangleAd(){
        if (pangleAd != null){
            pangleAd.render();
        }
    }

    //加载广点通插屏广告
    private void loadGdtAd(final String adId) {
        if (TextUtils.isEmpty(adId)) {
            callH5Action("receiveInterstitialResult('load_fail','" + adSource + "','adid == null')");
            return;
        }

        // createGdtAd discards any earlier ad, so each load builds a fresh UnifiedInterstitialAD
        // with its own listener.
        gdtAd = createGdtAd(adId);
        gdtAd.loadAD();
    }

    private UnifiedInterstitialAD createGdtAd(final String adId) {
        // Any previous ad is closed and destroyed first, so a new one is always built.
        if (gdtAd != null) {
            gdtAd.close();
            gdtAd.destroy();
            gdtAd = null;
        }

        if (!adId.equals(loadedGdtId) || gdtAd == null) {
            // Unlike the other SDKs, the page is told load_success on receive and the ad is shown
            // at once, so load and show are one step.
            gdtAd = new UnifiedInterstitialAD(activity, adId, new UnifiedInterstitialADListener() {

                public void onADReceive() {
                    AdLogger.info("InterstitialManager", "onADReceive");
                    callH5Action("receiveInterstitialResult('load_success','" + adSource + "')");
                    showGdtAd();
                }

                @Override
                public void onVideoCached() {
                    AdLogger.info("InterstitialManager", "onVideoCached");
                    // The load_success report goes out only once the video is cached, after the
                    // page already heard load_success in onADReceive.
                    AdReporter.report(activity, "load_success", "gdt", adId, null);
                }

                // Same fallback rule as the other SDKs: next label while any remain, otherwise
                // load_fail to the page.
                public void onNoAD(AdError adError) {
                    AdLogger.info("InterstitialManager", "YLH onError" + adError.getErrorMsg());
                    if (adPriority.size() > 0) {
                        loadNextAd();
                    } else {
                        callH5Action("receiveInterstitialResult('load_fail','" + adSource + "','" + adError.getErrorMsg() + "')");
                    }
                    AdReporter.report(activity, "load_fail", "gdt", adId, null);
                }

                public void onADOpened() {
                    AdLogger.info("InterstitialManager", "onADOpened");
                }

                public void onADExposure() {
                    callH5Action("receiveInterstitialResult('display','" + adSource + "')");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    AdReporter.report(activity, "display", "gdt", adId, null);
                }

                public void onADClicked() {
                    callH5Action("receiveInterstitialResult('click','" + adSource + "')");
                    AdReporter.report(activity, "click", "gdt", adId, null);
                }

                public void onADLeftApplication() {
                    AdLogger.info("InterstitialManager", "onADLeftApplication");
                }

                public void onADClosed() {
                    callH5Action("receiveInterstitialResult('close','" + adSource + "')");
                    if (listener != null) {
                        listener.onAdClose();
                    }
                    AdReporter.report(activity, "close", "gdt", adId, null);
                }
            });
            loadedGdtId = adId;
        }
        return gdtAd;
    }

    //广点通插屏广告展示广告
    private void showGdtAd() {
        // Shows only an ad that still reports itself valid; otherwise the user gets a toast and
        // the page is sent nothing.
        if (gdtAd != null && gdtAd.isValid()) {
            gdtAd.show();
            return;
        }
        Toast.makeText(activity, "请加载广告后再进行展示 ！ ", Toast.LENGTH_LONG).show();
    }

    //加载快手插屏广告
    private void loadKsAd(final String adId) {
        if (TextUtils.isEmpty(adId)) {
            callH5Action("receiveInterstitialResult('load_fail','" + adSource + "','adid == null')");
            return;
        }
        // Cleared before the request so showKsAd cannot pick up an ad from an earlier load.
        ksAd = null;
        // The id must be numeric: Long.parseLong throws NumberFormatException otherwise, which
        // loadAd's catch turns into load_fail for the page.
        KsScene scene = new KsScene.Builder(Long.parseLong(adId)).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String msg) {
                AdLogger.info("InterstitialManager", "KsLoadManager onError" + msg);
                if (adPriority.size() > 0) {
                    loadNextAd();
                } else {
                    callH5Action("receiveInterstitialResult('load_fail','" + adSource + "','" + msg + "')");
                }
                AdReporter.report(activity, "load_fail", "gdt", adId, null);
            }

            @Override
            public void onRequestResult(int adNumber) {
                AdLogger.info("InterstitialManager", "插屏广告请求填充个数 " + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ksInterstitialAdList) {
                // A null or empty list is dropped with no fallback and no message.
                if (ksInterstitialAdList != null && ksInterstitialAdList.size() > 0) {
                    ksAd = ksInterstitialAdList.get(0);

                    AdLogger.info("InterstitialManager", "插屏广告请求成功 ");
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();

                    AdReporter.report(activity, "load_success", "ks", ksAdId, null);
                    // The ad is shown with sound on before the page receives load_success.
                    showKsAd(config);
                    callH5Action("receiveInterstitialResult('load_success','" + adSource + "')");
                }
            }
        });
    }

    //快手插屏当广告展示广告
    private void showKsAd(KsVideoPlayConfig config) {
        if (ksAd != null) {
            // The listener is set before showInterstitialAd so the show event is not missed.
            ksAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    callH5Action("receiveInterstitialResult('click','" + adSource + "')");
                    AdReporter.report(activity, "click", "ks", ksAdId, null);
                }

                @Override
                public void onAdShow() {
                    // This SDK sends the page 'show' where the other two send 'display'.
                    callH5Action("receiveInterstitialResult('show','" + adSource + "')");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    AdReporter.report(activity, "show", "ks", ksAdId, null);
                }

                @Override
                public void onAdClosed() {
                    callH5Action("receiveInterstitialResult('close','" + adSource + "')");
                    if (listener != null) {
                        listener.onAdClose();
                    }
                    AdReporter.report(activity, "close", "ks", ksAdId, null);
                }

                @Override
                public void onPageDismiss() {
                    AdLogger.info("InterstitialManager", "插屏广告请求成功 ");
                }

                @Override
                public void onSkippedAd() {
                    // Only this SDK sends the page a 'skip' result.
                    callH5Action("receiveInterstitialResult('skip','" + adSource + "')");
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger.info("InterstitialManager", "插屏广告请求成功 ");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    AdLogger.info("InterstitialManager", "插屏广告请求成功 ");
                }

                @Override
                public void onVideoPlayStart() {
                    AdLogger.info("InterstitialManager", "插屏广告请求成功 ");
                }
            });

            ksAd.showInterstitialAd(activity, config);
        } else {
            AdLogger.info("InterstitialManager", "暂无可用插屏广告，请等待缓存加载或者重新刷新 ");
        }
    }

    /**
     * Runs action as JavaScript in webView; the work is posted to the UI thread, so SDK callbacks
     * on other threads can call this. A null webView or empty action is only logged.
     * evaluateJavascript is used on API 19 and up, and a javascript: URL load on older versions.
     */
    public void callH5Action(String action) {
        AdLogger.info("InterstitialManager", "callH5Action:" + action);
        if (webView == null || TextUtils.isEmpty(action)){
            return;
        }
        // Only exceptions thrown while posting are caught here; an exception inside run() happens
        // later on the UI thread, outside this try.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        webView.evaluateJavascript("javascript:" + action, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                AdLogger.info("InterstitialManager", "callH5Action " + action + " response:" + s);
                            }
                        });
                    } else {
                        webView.loadUrl("javascript:" + action);
                    }
                }
            });
        }catch (Exception e){
            AdLogger.error("InterstitialManager", "callH5Action Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Polls one label and loads that SDK, or recurses past labels that are unknown or have an
     * empty id. With three labels queued, the first call leaves 2; each load failure calls back
     * here while size is above 0; when the third fails the size is 0 and the page gets load_fail.
     */
    public void loadNextAd() {
        try {
            String source = adPriority.poll();
            if ("CSJ".equals(source)&& !TextUtils.isEmpty(csjAdId)) {
                loadAd(csjAdId, "CSJ");
                // Priority rank for the log is 3 minus the labels left: the first poll of three
                // leaves 2, logging rank 1.
                AdLogger.info("InterstitialManager", "第" + (3 - adPriority.size()) + "优先级--请求穿山甲插屏");
            } else if ("KS".equals(source)&& !TextUtils.isEmpty(ksAdId)) {
                loadAd(ksAdId, "KS");
                AdLogger.info("InterstitialManager", "第" + (3 - adPriority.size()) + "优先级--请求快手插屏");
            } else if ("GDT".equals(source)&& !TextUtils.isEmpty(gdtAdId)) {
                // The GDT label loads under source "YLH", the name loadAd dispatches on and the
                // page then sees as adSource.
                loadAd(gdtAdId, "YLH");
                AdLogger.info("InterstitialManager", "第" + (3 - adPriority.size()) + "优先级--请求广点通插屏");
            } else {
                // When the source is unknown or has an empty id, the next label is tried
                // recursively. Once the list is empty, the page is told that loading failed.
                if (adPriority.size() > 0) {
                    loadNextAd();
                } else {
                    callH5Action("receiveInterstitialResult('load_fail','" + adSource + "','adid == null')");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("InterstitialManager", "loadAndShowAd exception:" + ex.toString());
            callH5Action("receiveInterstitialResult('load_fail','" + adSource + "','" + ex.getMessage() + "')");
        }
    }

    /**
     * adSource is set before dispatch so every callback quotes this label; an unknown source still
     * overwrites adSource but returns with no page message.
     */
    public void loadAd(String adid, String source) {
        adSource = source;
        try {
            if ("CSJ".equals(source)) {
                loadPangleAd(adid, 300, 300);
            } else if ("YLH".equals(source)) {
                loadGdtAd(adid);
            } else if ("KS".equals(source)) {
                loadKsAd(adid);
            } else {
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("InterstitialManager", "loadAndShowAd exception:" + ex.toString());
            callH5Action("receiveInterstitialResult('load_fail','" + adSource + "','" + ex.getMessage() + "')");
        }
    }

    /**
     * Builds a new list on each call, restoring the full fallback order: CSJ label first, then KS,
     * then GDT.
     */
    public void initPriority() {
        adPriority = new AdPriorityList();
        this.adPriority.add(AdSdkInitializer.csjLabel);
        this.adPriority.add(AdSdkInitializer.ksLabel);
        this.adPriority.add(AdSdkInitializer.gdtLabel);
    }

}
