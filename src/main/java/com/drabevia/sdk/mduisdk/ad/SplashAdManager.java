/*
 * Shows one splash ad in a host container by trying ad networks in the order held by an
 * AdPriorityList. loadAndShowAd takes the next type and starts that network's load if its static
 * slot id is set, otherwise it moves straight on. Failure and timeout callbacks call loadAndShowAd
 * again, so a failed load falls through to the next type. Results reach the host through
 * SplashCallback as a loaded view or show, click, skip, end, error and timeout events.
 * initAdPriority must run before the first loadAndShowAd, and the static slot ids must be set
 * before loading.
 */
package com.drabevia.sdk.mduisdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.drabevia.sdk.mduisdk.AdPriorityList;
import com.drabevia.sdk.mduisdk.utils.AdLogger;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 开屏广告管理：
 * 1、按优先级请求穿山甲、广点通、快手开屏广告
 * 2、当前广告失败时继续请求下一优先级广告
 */
public class SplashAdManager {
    private static final String TAG = "SplashAdManager";

    /**
     * initAdPriority adds these values to the list, but loadAndShowAd compares against the same
     * string literals, so changing a value here without changing its literal makes that entry
     * match no branch.
     */
    public static String csjAdType = "CSJ";//穿山甲标识
    public static String gdtAdType = "GDT";//广点通标识
    public static String ksAdType = "KS";//快手标识

    /**
     * These ids are static and shared by every instance; an empty id makes loadAndShowAd skip that
     * network, and ksPosId must parse as a long or the KS load throws.
     */
    public static String csjCodeId="";//穿山甲广告位id
    public static String gdtPosId="";//广点通广告位id
    public static String ksPosId="";//快手广告位id

    private Activity activity;// 获取activity对象
    private SplashCallback splashCallback;//回调监听
    /**
     * The GDT ad object is kept in a field so it stays referenced after showYlhSplash returns.
     */
    private SplashAD ylhSplashAd;
    private ViewGroup container;// 展示的view

    private AdPriorityList adPriority;// 广告优先级广告
    private boolean adLoaded;// 广告加载完成
    /**
     * Created on the first CSJ load and reused for later ones.
     */
    private TTAdNative ttAdNative;// 穿山甲

    /**
     * The activity is used to create the CSJ loader and the KS view; the container receives the
     * GDT ad and is shown or hidden by loadAndShowAd.
     */
    public SplashAdManager(Activity activity, ViewGroup container, SplashCallback mSplashCallback) {
        this.splashCallback = mSplashCallback;
        this.container = container;
        this.activity = activity;
    }

    // 根据广告类型 展示广告
    public void loadAndShowAd() {
        try {
            // Each pass, including those started by a failed load's callback, asks the list for
            // its next type; if initAdPriority has not run, adPriority is null, this throws, and
            // the catch below only logs it.
            String adType = adPriority.next();
            // The container is made visible before each attempt and is hidden only on the give-up
            // path below.
            container.setVisibility(View.VISIBLE);
            AdLogger.info(TAG, "adType:" + adType);
            if ("CSJ".equals(adType) &&!TextUtils.isEmpty(csjCodeId)) {
                loadCsjSplash();
                // The logged rank is 3 minus what remains, matching the three entries
                // initAdPriority adds; for example, if remaining() gives 2 after the first next(),
                // the log reads priority 1.
                AdLogger.info(TAG, "第" + (3 - adPriority.remaining()) + "优先级--请求穿山甲splash");
            } else if ("GDT".equals(adType) && !TextUtils.isEmpty(gdtPosId)) {
                loadGdtSplash();
                AdLogger.info(TAG, "第" + (3 - adPriority.remaining()) + "优先级--请求广点通splash");
            } else if ("KS".equals(adType) && !TextUtils.isEmpty(ksPosId)) {
                loadKsSplash();
                AdLogger.info(TAG, "第" + (3 - adPriority.remaining()) + "优先级--请求快手splash");
            } else {// 这里没有广告 继续请求下一优先级广告
                if (adPriority.remaining() > 0)
                    loadAndShowAd();
                else container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "loadAndShowAd exception:" + e.toString());
        }
    }

    /**
     * 通过穿山甲来请求开屏广告
     */
    private void loadCsjSplash() {
        //创建广告请求参数AdSlot
        AdSlot mSlot = new AdSlot.Builder()
                .setCodeId(csjCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        if (ttAdNative == null)
            ttAdNative = AdSdkInitializer.getAdManager().createAdNative(activity);

        // 2000 is passed to loadSplashAd as the load timeout.
        ttAdNative.loadSplashAd(mSlot, new TTAdNative.SplashAdListener() {
            // The host is told of the error first and the next priority is tried afterwards, so
            // the host may see onError followed by onAdLoaded from another network.
            @Override
            public void onError(int errorCode, String message) {
                AdLogger.debug(TAG, "mTTAdNative.loadSplashAd onError:" + message);
                if (splashCallback != null)
                    splashCallback.onError(errorCode, message);
                loadAndShowAd();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd mTTSplashAd) {
                AdLogger.debug(TAG, "mTTAdNative.loadSplashAd onSplashAdLoad");
                adLoaded = true;
                // A null ad returns after adLoaded is set, with no callback and no fallback to the
                // next network.
                if (mTTSplashAd == null) {
                    return;
                }
                //获取SplashView
                View view = mTTSplashAd.getSplashView();
                // The splash view is only handed to the host; nothing here adds it to the
                // container, so the host has to place it in its layout.
                if (splashCallback != null)
                    splashCallback.onAdLoaded(view);

                //设置SplashView的交互监听器
                mTTSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        if (splashCallback != null)
                            splashCallback.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        if (splashCallback != null)
                            splashCallback.onAdShow();
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        if (splashCallback != null)
                            splashCallback.onAdSkip();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        if (splashCallback != null)
                            splashCallback.onAdTimeOver();
                    }
                });

            }

            // A timeout is handled like an error: the host gets onTimeout and then the next
            // priority is tried.
            @Override
            public void onTimeout() {
                adLoaded = true;
                AdLogger.debug(TAG, "mTTAdNative.loadSplashAd onTimeout");
                if (splashCallback != null)
                    splashCallback.onTimeout();
                loadAndShowAd();
            }
        }, 2000);
    }

    // 广点通
    private void showYlhSplash(Activity activity,
                               ViewGroup container, View skipContainer, String posId,
                               SplashADListener listener) {
        // A fetch delay of 0 is passed, so the ad network's own default fetch timing applies.
        // Kept in a field so the ad object stays referenced while it is fetching and showing.
        ylhSplashAd = createYlhSplashAd(activity, skipContainer, posId, listener, 0);
        // 拉取开屏广告，成功后会展示在 container 上
        ylhSplashAd.fetchAndShowIn(container);
    }

    /**
     * Protected so a subclass can supply its own SplashAD; a null fetchDelay becomes 0.
     */
    protected SplashAD createYlhSplashAd(Activity activity, View skipContainer, String posId, SplashADListener listener, Integer fetchDelay) {
        return new SplashAD(activity, skipContainer, posId, listener,
                fetchDelay == null ? 0 : fetchDelay);
    }

    // 快手
    public void loadKsSplash() {
        // 构建请求场景类
        KsScene scene = new KsScene.Builder(Long.parseLong(ksPosId))
                .needShowMiniWindow(true) // 是否需要在开屏播放完成后弹出小窗
                .build();

        // 加载开屏广告
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            // KS errors go to the host and then fall through to the next priority, as CSJ errors
            // do.
            @Override
            public void onError(int code, String msg) {
                AdLogger.debug(TAG, "KsAdSDK.loadSplashAd onError:" + msg);
                if (splashCallback != null)
                    splashCallback.onError(code, msg);
                loadAndShowAd();
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                AdLogger.debug(TAG, "KsAdSDK.loadSplashAd onSplashScreenAdLoad");
                showKsSplash(ad);
            }
        });
    }

    // 展示快手开屏广告
    private void showKsSplash(KsSplashScreenAd splashScreenAd) {
        // 传入 Activity Context 获取开屏View
        View splashView = splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            // KS show events map onto the shared callback: show start becomes onAdShow, show end
            // becomes onAdTimeOver and skip becomes onAdSkip, while show errors and the
            // download-tip dialog events are ignored.
            @Override
            public void onAdClicked() {
                if (splashCallback != null)
                    splashCallback.onAdClicked();
            }

            @Override
            public void onAdShowStart() {
                if (splashCallback != null)
                    splashCallback.onAdShow();
            }

            @Override
            public void onAdShowEnd() {
                if (splashCallback != null)
                    splashCallback.onAdTimeOver();
            }

            @Override
            public void onAdShowError(int code, String extra) {
            }

            @Override
            public void onSkippedAd() {
                if (splashCallback != null)
                    splashCallback.onAdSkip();
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }
        });
        // 通过回调交出开屏View
        if (splashCallback != null)
            splashCallback.onAdLoaded(splashView);
    }

    //加载广点通广告
    private void loadGdtSplash() {
        // GDT draws the ad into the container itself, so its onADLoaded gives the host a null
        // view, unlike CSJ and KS, which hand over a view.
        showYlhSplash(activity, container, null, gdtPosId,
                new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        // Dismissal is reported as onAdTimeOver, the same end signal that CSJ and
                        // KS use.
                        AdLogger.debug(TAG, "loadYlhSplashAd onADDismissed");
                        if (splashCallback != null)
                            splashCallback.onAdTimeOver();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        AdLogger.debug(TAG, "loadYlhSplashAd onNoAD:" + adError.getErrorMsg());
                        // The host receives a fixed code 0 and an empty message; the SDK's own
                        // error text goes only to the debug log before the next priority is tried.
                        if (splashCallback != null)
                            splashCallback.onError(0, "");
                        loadAndShowAd();
                    }

                    @Override
                    public void onADPresent() {
                        AdLogger.debug(TAG, "loadYlhSplashAd onADPresent");
                        if (splashCallback != null)
                            splashCallback.onAdShow();
                    }

                    @Override
                    public void onADLoaded(long expireTimestamp) {
                        AdLogger.debug(TAG, "loadYlhSplashAd onADLoaded");
                        if (splashCallback != null)
                            splashCallback.onAdLoaded(null);
                    }

                    @Override
                    public void onADClicked() {
                        AdLogger.debug(TAG, "loadYlhSplashAd onADClicked");
                        if (splashCallback != null)
                            splashCallback.onAdClicked();
                    }

                    @Override
                    public void onADTick(long l) {
                        AdLogger.debug(TAG, "loadYlhSplashAd onADTick");
                    }

                    @Override
                    public void onADExposure() {
                        AdLogger.debug(TAG, "loadYlhSplashAd onADExposure");
                        // onADPresent and onADExposure both call onAdShow, so the host may receive
                        // onAdShow twice for one GDT ad.
                        if (splashCallback != null)
                            splashCallback.onAdShow();
                    }
                });
    }

    /**
     * 广告优先级
     */
    public void initAdPriority() {
        // Each call builds a new list in the order CSJ, GDT, KS, so calling it again before
        // loadAndShowAd restarts from the first network.
        adPriority = new AdPriorityList();
        adPriority.add(csjAdType);
        adPriority.add(gdtAdType);
        adPriority.add(ksAdType);
    }
}
