/*
 * Starts three ad SDKs, each from its own public entry point that takes an app id. initCsj hands
 * off to a main-thread post that builds a TTAdConfig, while initGdt and initKs initialize on the
 * calling thread. Every entry point returns early on a null or empty id and prints any exception
 * thrown during the call instead of passing it on. AdManager.isDebug turns on debug logging for
 * the CSJ and KS SDKs and the notification setting for KS. getAdManager exposes the CSJ manager
 * that SplashAdManager uses to create its ad loader.
 */
package com.drabevia.sdk.mduisdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.utils.AppNameUtils;
import com.qq.e.comm.managers.GDTADManager;

/**
 * 广告SDK初始化
 * 集合了广点通、穿山甲、快手广告的SDK初始化。
 */

public class AdSdkInitializer {

    public static String csjKey = "CSJ";//穿山甲
    public static String ksKey = "KS";//快手
    public static String gdtKey = "GDT";//广点通
    public static String csjLabel = "CSJ";//穿山甲
    public static String ksLabel = "KS";//快手
    public static String gdtLabel = "GDT";//广点通

    /**
     * Returns the SDK's shared manager; SplashAdManager calls it to create its TTAdNative.
     */
    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }


    /**
     * 在主线程中初始化穿山甲SDK
     *
     * @param context
     */
    private static void initCsjOnMainThread(Context context, String key) {
        // The catch covers only the id check and the post; an exception thrown later inside run()
        // on the main thread is not caught here.
        try {
            if (TextUtils.isEmpty(key))
                return;
            //保证在主线程中初始化穿山甲sdk
            if (!TTAdSdk.isInitSuccess()) {//如果sdk没有初始化，则初始化
                // The init is posted even when the caller is already on the main thread, so it
                // runs on a later looper pass and the SDK is not yet ready when this method
                // returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TTAdSdk.init(context, buildCsjConfig(key), null);
                        Log.e("hyw2","TTAdSdk.getAdManager().getSDKVersion():"+TTAdSdk.getAdManager().getSDKVersion());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines the given app id with fixed options: the direct-download network types array and
     * multi-process support are passed as they stand, and debug logging follows AdManager.isDebug.
     */
    private static TTAdConfig buildCsjConfig(String key) {
        TTAdConfig configTT = new TTAdConfig.Builder()
                .appId(key)
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(AdManager.isDebug) //是否开启调试日志
                .directDownloadNetworkType(new int[]{4, 3})
                .supportMultiProcess(true)//是否支持多进程，true支持
                .needClearTaskReset()
                .build();
        return configTT;

    }


    public static void initCsj(final Context context, final String key) {
        initCsjOnMainThread(context, key);

    }



    /**
     * 初始化广点通sdk
     *
     * @param context
     */

    public static void initGdt(Context context, String key) {
        try {
            if (TextUtils.isEmpty(key))
                return;
            // The isInitialized guard keeps repeated calls from running initWith again, even with
            // a different key.
            if (!GDTADManager.getInstance().isInitialized()) {
                //初始化SDK
                GDTADManager.getInstance().initWith(context, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No already-initialized check is made here, so each call with a non-empty key runs
     * KsAdSDK.init again; the app name passed to the SDK comes from AppNameUtils.
     */
    public static void initKs(Context context, String key) {
        try {
            if (TextUtils.isEmpty(key))
                return;
            //初始化快手SDK
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(key)
                    .appName(AppNameUtils.getAppName(context))
                    .showNotification(AdManager.isDebug) // 是否显⽰下载通知栏
                    .debug(AdManager.isDebug) // 是否开启SDK日志
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
