/*
 * Fills a banner container with an ad by walking an ordered list of ad sources, and moves to the
 * next source when one fails, returns nothing or has no id. initWaterfall must run before
 * loadAndShowAd. loadAndShowAd takes the next source and hands it to loadAdByType, which either
 * loads a CSJ express banner through loadExpressAd or loads into a single reused UnifiedBannerView
 * from createBannerView. The failure callbacks of both paths call loadAndShowAd again. The
 * container is shared, and each path clears it before adding its own view.
 */
package com.drabevia.sdk.mduisdk.ad;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.drabevia.sdk.mduisdk.AdPriorityList;
import com.drabevia.sdk.mduisdk.utils.AdLogger;
import com.drabevia.sdk.mduisdk.utils.NetUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class BannerAdManager {

    /**
     * These ids are static, so every instance shares them; an empty id makes loadAndShowAd skip
     * that source.
     */
    public static String csjCodeId = "";

    public static String gdtPosId = "";

    public static String ksPosId = "";

    public static String adTypeCsj = "CSJ";
    public static String adTypeGdt = "GDT";

    public static String adTypeKs = "KS";

    /**
     * Stays null until initWaterfall runs; without it, loadAndShowAd throws inside its try block
     * and only logs.
     */
    private AdPriorityList waterfall;
    ViewGroup container;
    private Activity activity;
    private TTAdNative adNative;
    private TTNativeExpressAd expressAd;
    private AdListener listener;
    /**
     * Created once by createBannerView and reused; clearing the container in loadExpressAd or
     * onRenderSuccess can detach it.
     */
    UnifiedBannerView bannerView;

    /**
     * createAdNative is called directly on AdSdkInitializer.getAdManager(), so construction needs
     * that manager to be available.
     */
    public BannerAdManager(Activity activity, ViewGroup container, AdListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        adNative = AdSdkInitializer.getAdManager().createAdNative(this.activity);
    }

    /**
     * Sizes the GDT view at full screen width by width divided by 6.4; a 1080-pixel screen gives
     * 1080 by 169 (168.75 rounded).
     */
    private FrameLayout.LayoutParams buildLayoutParams() {
        // 宽为屏幕宽度，高为宽度的1/6.4
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        AdLogger.log("BannerAdManager","screenSize.x:"+screenSize.x);
        return new FrameLayout.LayoutParams(
                screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    /**
     * Only onRenderSuccess changes state, by putting the rendered view in the container; the other
     * callbacks only log.
     */
    private void setupAdListeners(final TTNativeExpressAd ttNativeExpressAd) {
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLogger.log("BannerAdManager","setExpressInteractionListener onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLogger.log("BannerAdManager","setExpressInteractionListener onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLogger.log("BannerAdManager","onRenderFail");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdLogger.log("BannerAdManager","onRenderSuccess");
                // Replaces whatever the container holds, including a GDT banner from an earlier
                // source.
                container.removeAllViews();
                container.addView(view);
            }
        });
        ttNativeExpressAd.getInteractionType();
        ttNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                AdLogger.log("BannerAdManager","onIdle 点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                AdLogger.log("BannerAdManager","onDownloadActive 下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                AdLogger.log("BannerAdManager","onDownloadPaused 下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AdLogger.log("BannerAdManager","onDownloadFailed 下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AdLogger.log("BannerAdManager","onDownloadFinished 点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                AdLogger.log("BannerAdManager","onInstalled 安装完成，点击图片打开");
            }
        });
    }

    /**
     * 加载穿山甲Banner
     */
    private void loadExpressAd(String codeId, int movieW, int movieH) {
        // Clearing here also detaches an earlier bannerView, which is why createBannerView checks
        // getParent before reusing it.
        container.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(movieW, movieH)
                .build();
            adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    // A CSJ error is only logged and is not passed to the AdListener before the
                    // fallback.
                    AdLogger.log("BannerAdManager","loadExpressAd onError:"+message);
                    container.removeAllViews();
                    // 加载失败时按优先级请求下一个广告
                    loadAndShowAd();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // An empty result moves on to the next source.
                    if (ads == null || ads.size() == 0) {
                        loadAndShowAd();
                        return;
                    }
                    // Only the first ad is used; it shows once render() succeeds, through
                    // onRenderSuccess.
                    expressAd = ads.get(0);
                    expressAd.setSlideIntervalTime(30 * 1000);
                    setupAdListeners(expressAd);
                    AdLogger.log("BannerAdManager","loadExpressAd onNativeExpressAdLoad");
                    expressAd.render();
                }
            });
    }

    /**
     * 创建UnifiedBannerView广告条，设置广告参数后，调用其loadAD接口加载广告，加载成功后自动展示
     *
     * @return 广告条对象，宽度等于屏幕宽度(单位：像素)，高度为根据屏幕宽度计算得到的高度(单位：像素)
     */
    protected UnifiedBannerView createBannerView(String posId) {
        // The view and its listener are built only on the first call, so posId counts only then;
        // later calls reuse the same view whatever id is passed.
        if (bannerView == null) {
            bannerView = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError e) {
                    // A GDT failure tells the AdListener first and then advances the waterfall.
                    AdLogger.log("BannerAdManager","UnifiedBannerView onNoAD:"+e.getErrorMsg());
                    if (listener != null) {
                        listener.onAdError(e.getErrorMsg());
                    }
                    // 加载失败时按优先级请求下一个广告
                    loadAndShowAd();
                }

                @Override
                public void onADReceive() {
                    AdLogger.log("BannerAdManager","UnifiedBannerView onADReceive");
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onADExposure() {
                    AdLogger.log("BannerAdManager","UnifiedBannerView onADExposure");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onADClosed() {
                    AdLogger.log("BannerAdManager","UnifiedBannerView onADClosed");
                }

                @Override
                public void onADClicked() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpenOverlay() {
                }

                @Override
                public void onADCloseOverlay() {
                }
            });
            container.removeAllViews();
            container.addView(bannerView, buildLayoutParams());
        } else if (bannerView.getParent() == null) {
            // A reused view that an earlier load took off the container goes back on it.
            container.addView(bannerView, buildLayoutParams());
        }
        // Refresh is set to 15 on every call, for new and reused views alike.
        bannerView.setRefresh(15);
        return bannerView;

    }

    public void loadAndShowAd() {
        try {
            // A source named here with an empty id, and the KS entry, which has no branch, fall
            // through to the recursive fallback.
            String adType = waterfall.next();
            AdLogger.log("BannerAdManager","adType:" + adType + "    gdtBannerId:" + gdtPosId);
            // The match uses the literals, not adTypeCsj or adTypeGdt, so changing those non-final
            // static fields breaks it.
            if ("CSJ".equals(adType) && !TextUtils.isEmpty(csjCodeId)) {
                loadAdByType("CSJ");
                // The label is 3 minus the entries left; for example, with two left it logs
                // priority 1, which assumes the three entries added by initWaterfall.
                AdLogger.log("BannerAdManager","第" + (3 - waterfall.size()) + "优先级--请求穿山甲banner");
            } else if ("GDT".equals(adType) && !TextUtils.isEmpty(gdtPosId)) {
                // GDT is requested under the name "YLH", the key that loadAdByType expects for
                // UnifiedBannerView.
                loadAdByType("YLH");
                AdLogger.log("BannerAdManager","第" + (3 - waterfall.size()) + "优先级--请求广点通banner");
            } else {
                // Recursion stops once size reports 0, so an unmatched last entry ends the chain
                // without any load.
                if (waterfall.size() > 0) {
                    loadAndShowAd();
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null waterfall, ends the chain here with only a
            // log line.
            e.printStackTrace();
            Log.e("BannerAdManager","loadAndShowAd exception:" + e.toString());
        }

    }


    /**
     * Only "CSJ" and "YLH" load anything; any other string does nothing and does not fall back.
     */
    public void loadAdByType(String adType) {
        if ("CSJ".equals(adType)) {
            // The CSJ size is the screen width by width * 90 / 600, truncated; a 1080-pixel screen
            // asks for 1080 by 162.
            loadExpressAd(csjCodeId, NetUtils.getScreenWidth(activity), (int) (NetUtils.getScreenWidth(activity) / 600.0 * 90.0));
        } else if ("YLH".equals(adType)) {
            UnifiedBannerView bv = createBannerView(gdtPosId);
            bv.loadAD();
        }
    }

    /**
     * Sets the order CSJ, GDT, KS; calling it again builds a fresh list, so the fallback restarts
     * from the top.
     */
    public void initWaterfall() {
        waterfall = new AdPriorityList();
        waterfall.add(adTypeCsj);
        waterfall.add(adTypeGdt);
        waterfall.add(adTypeKs);
    }

}
