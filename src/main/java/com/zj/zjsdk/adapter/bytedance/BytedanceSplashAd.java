/*
 * Loads a Bytedance splash ad and either shows it in a container at once or keeps it for a later
 * showAd call. fetchAndShowIn and fetchAdOnly first run the base method and then request the ad,
 * with the base timeout in seconds. onSplashAdLoad keeps the ad and reports it loaded. It then
 * attaches this object as interaction listener, and as download listener for download ads, and
 * shows the view unless only fetching. SDK callbacks map to base events: skip becomes dismissed,
 * countdown end becomes tick over, and timeout becomes load timeout.
 */
package com.zj.zjsdk.adapter.bytedance;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.base.BaseSplash;
import com.zj.zjsdk.utils.ScreenUtils;

public class BytedanceSplashAd extends BaseSplash implements
        TTAdNative.SplashAdListener, TTAppDownloadListener,
        TTSplashAd.AdInteractionListener{

    private TTSplashAd splashAd;

    /**
     * Chooses the slot form in requestAd: when true the slot also offers the screen width and
     * height as express size.
     */
    private boolean expressMode=false;

    private final AdNativeHolder sdkManager;

    public BytedanceSplashAd(Activity activity, ZjSplashAdListener splashListener,
                             String posId, int fetchTimeOut) {
        super(activity,splashListener,posId, fetchTimeOut);

        sdkManager = AdNativeHolder.create(activity);
    }

    private void requestAd() {
        if (!this.sdkManager.initAdNative(getActivity())){
            super.onZjAdError(new ZjAdError(999985,"SDK初始化尚未完成！"));
            return;
        }

        AdSlot.Builder builder;
        if (expressMode) {
            // Screen dimensions in the units ScreenUtils returns, passed as the accepted express
            // view size.
            float width = ScreenUtils.getScreenWidth((Context) getActivity());
            float height = ScreenUtils.getScreenHeight(getActivity());

            builder = new AdSlot.Builder()
                    .setCodeId(this.posId)
                    .setSupportDeepLink(true)
                    .setSplashButtonType(2)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(width, height);
        } else {
            builder = new AdSlot.Builder()
                    .setCodeId(this.posId)
                    .setSupportDeepLink(true)
                    .setSplashButtonType(2)
                    .setImageAcceptedSize(1080, 1920);
        }

        AdSlot adSlot = builder.build();
        // When the base flag confirm_dialog is set, the built slot's download type is forced to
        // the popup type.
        if (confirm_dialog) {
            adSlot.setDownloadType(TTAdConstant.DOWNLOAD_TYPE_POPUP);  // 强制一下
        }

        // timeout is configured in seconds
        sdkManager.adNative.loadSplashAd(adSlot, this, fetchTimeOut * 1000);
    }

    /**
     * Does nothing when fetching only, or when there is no ad, view or container, or when the activity
     * is finishing. Otherwise it replaces the container's content.
     */
    private void showSplashView(){
        View view = splashAd == null ? null : splashAd.getSplashView();
        if (!this.isFetchAdOnly && view != null && container != null && !getActivity().isFinishing()) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    /**
     * The base method runs first so its state is set before the request starts.
     */
    @Override
    public void fetchAdOnly() {
        super.fetchAdOnly();
        this.requestAd();
    }

    @Override
    public void fetchAndShowIn(ViewGroup container) {
        super.fetchAndShowIn(container);
        this.requestAd();
    }

    /**
     * Calls the base fetchAndShowIn, not this class's override, so no new request starts; if no ad
     * has loaded yet, showSplashView finds none and shows nothing.
     */
    @Override
    public void showAd(ViewGroup container) {
        super.fetchAndShowIn(container);
        showSplashView();
    }

    @Override
    public void onError(int code, String message) {
        super.onZjAdError(new ZjAdError(code,message));
    }

    @Override
    public void onTimeout() {
        super.onZjAdLoadTimeOut();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd splashAd) {
        if(splashAd==null){
            super.onZjAdError(new ZjAdError(99879,"没有拉取到广告"));
            return ;
        }

        // The ad is kept before loaded is reported, so the caller may show it from that callback;
        // listeners are attached and the view shown afterwards.
        this.splashAd=splashAd;
        super.onZjAdLoaded();

        this.splashAd.setSplashInteractionListener(this);
        // Only ads whose interaction type is download get the download listener; its callbacks
        // here take no action.
        if (splashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            splashAd.setDownloadListener(this); // 注册下载监听器
        }
        showSplashView();
    }

    @Override
    public void onAdClicked(View view, int type) {
        super.onZjAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        super.onZjAdShow();
    }

    /**
     * A skip ends the splash as dismissed, while the end of the countdown is reported separately
     * as tick over.
     */
    @Override
    public void onAdSkip() {
        super.onZjAdDismissed();
    }

    @Override
    public void onAdTimeOver() {
        super.onZjAdTickOver();
    }

    /**
     * Idle and the download progress callbacks take no action.
     */
    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadFinished(long l, String s, String s1) {

    }

    @Override
    public void onInstalled(String s, String s1) {

    }
}
