/*
 * Loads a Bytedance express interstitial, renders it before reporting it loaded, and shows it at
 * most once per load. setExtendParams picks the requested size from a scale ratio, and requestAd
 * clears the rendered and shown flags. onNativeExpressAdLoad keeps the first ad, wires the
 * listeners and renders it, and onRenderSuccess sets rendered and reports the load. showAd then
 * shows the ad once and reports any later call as already shown. Load and render failures go to
 * onZjAdError.
 */
package com.zj.zjsdk.adapter.bytedance;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;
import com.zj.zjsdk.base.ExtendParamsListener;

import java.util.List;

import org.json.JSONObject;

public class InterstitialAd extends BaseInterstitialAd implements TTAdNative.NativeExpressAdListener, TTAppDownloadListener, TTNativeExpressAd.AdInteractionListener, ExtendParamsListener {

    private static final String TAG = InterstitialAd.class.getSimpleName();


    private float expressWidth = 300;
    private float expressHeight = 300;


    private TTNativeExpressAd expressAd;
    /**
     * rendered and shown together gate showAd, and each requestAd resets both.
     */
    private boolean rendered;
    private boolean shown;

    private long loadTime;
    private AdNativeHolder adManager;


    public InterstitialAd(Activity context, String posId, ZjInterstitialAdListener listener) {
        super(context, posId, listener);
        adManager = AdNativeHolder.create(context);

    }



    private void requestAd() {

        // When the loader cannot be created, this returns without notifying the listener.
        if (!adManager.initAdNative(getActivity())) {
            return;
        }
        rendered = false;
        shown = false;
        // The requested size is expressWidth by expressHeight as set by setExtendParams, which is
        // 300 by 300 unless a scale was given.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320);
        AdSlot adSlot = builder
                .build();
        if (confirm_dialog) {
            // 下载类广告弹窗确认
            adSlot.setDownloadType(1);
        }
        adManager.adNative.loadInteractionExpressAd(adSlot, this);

    }

    @Override
    public void setExtendParams(JSONObject params) {
        this.params = params;
        try {
            // "2:3" gives 300 wide by 450 high, "3:2" gives 450 by 300, and any other value gives
            // 300 by 300; a missing scale key throws before any branch runs and leaves the
            // previous size.
            String scale = this.params.getString("scale");
            if ("2:3".equals(scale)) {
                expressWidth = 300;
                expressHeight = 450;
            } else if ("3:2".equals(scale)) {
                expressWidth = 450;
                expressHeight = 300;
            } else {
                expressWidth = 300;
                expressHeight = 300;
            }
            Log.i(TAG, "setExtendParams");
        } catch (Exception e) {

        }
    }

    @Override
    public void loadAd() {
        requestAd();
    }



    @Override
    public void onAdClicked(View view, int type) {
        onZjAdClicked();
    }

    @Override
    public void onAdDismiss() {
        onZjAdClosed();
    }


    @Override
    public void onAdShow(View view, int type) {
        // An impression that the SDK reports also sets shown, so a later showAd call is refused.
        shown = true;
        onZjAdShow();
    }

    @Override
    public void onDownloadActive(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadFinished(long l, String s, String s1) {

    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onInstalled(String s, String s1) {

    }




    @Override
    public void onError(int i, String s) {
        onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.size() == 0) {
            onZjAdError(new ZjAdError(99879, "没有拉取到广告"));
            return;
        }
        expressAd = list.get(0);
        expressAd.setExpressInteractionListener(this);
        loadTime = System.currentTimeMillis();
        // The interaction type is checked before rendering so that download-type ads get this
        // object as their download listener; those download callbacks are all empty.
        int interactionType = expressAd.getInteractionType();
        // 下载类广告
        if (interactionType == 4) {
            expressAd.setDownloadListener(this);
        }
        expressAd.render();
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // The load is reported only after rendering succeeds, so a listener that shows on load
        // gets an ad that is already rendered.
        rendered = true;
        onZjAdLoaded();
    }


    @Override
    public void showAd() {
        showAd(getActivity());
    }

    @Override
    public void showAd(Activity context) {
        // For example, showing before the render callback reports not loaded. The first call after
        // render shows the ad and sets shown, and a second call reports already shown until the
        // next loadAd.
        if (expressAd == null || !rendered) {
            zjAdNotLoaded();
        } else {
            if (!shown) {
                shown = true;
                // shown is set before the call so that a repeated showAd during display is
                // refused.
                expressAd.showInteractionExpressAd(context);
            } else {
                zjAdHasShown();
            }
        }

    }

    @Override
    public void showAsPopup() {
        showAd();
    }


}
