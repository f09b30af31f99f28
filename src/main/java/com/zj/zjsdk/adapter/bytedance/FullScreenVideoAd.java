/*
 * Requests and shows one Bytedance full-screen video and turns its callbacks into
 * BaseFullScreenAd's onZj events. loadAd builds a slot and passes this object as the listener.
 * onFullScreenVideoAdLoad stores the ad and reports it loaded, and onFullScreenVideoCached reports
 * the video cached. showAd then plays the stored ad on the activity, after which show, click,
 * close and completion events are forwarded.
 */
package com.zj.zjsdk.adapter.bytedance;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.base.BaseFullScreenAd;
import com.zj.zjsdk.base.ExtendParamsListener;

import org.json.JSONObject;

public class FullScreenVideoAd extends BaseFullScreenAd implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, ExtendParamsListener {
    private static final String TAG = FullScreenVideoAd.class.getSimpleName();
    private boolean adLoaded = false;
    private boolean cached = false;
    private AdNativeHolder adManager;

    private TTFullScreenVideoAd fullScreenAd;
    private int orientation = 1;

    private boolean expressMode = false;


    public FullScreenVideoAd(Activity context, String posId, ZjFullScreenVideoAdListener listener) {
        super(context, posId, listener);
        adManager = AdNativeHolder.create(context);
        // The constructor always turns express mode on, so requests take the sized branch in
        // requestAd.
        expressMode = true;
    }


    private void requestAd() {
        // If the loader still can't be created, the request returns without any callback to the
        // listener.
        if (!adManager.initAdNative(getActivity())) {
            return;
        }
        AdSlot.Builder builder = null;
        if (expressMode) {
            builder = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setExpressViewAcceptedSize(500, 500)
                    .setImageAcceptedSize(1080, 1920);
        } else {
            builder = new AdSlot.Builder()
                    .setCodeId(posId);
        }

        // Deep link support and orientation (default 1) are applied to whichever builder was
        // chosen.
        AdSlot adSlot = builder
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();
        if (confirm_dialog) {
            // 下载类广告弹窗确认
            adSlot.setDownloadType(1);
        }

        // Both flags are cleared on each new request and are set again only by the load and cache
        // callbacks.
        adLoaded = false;
        cached = false;

        adManager.adNative.loadFullScreenVideoAd(adSlot, this);

    }

    @Override
    public void setExtendParams(JSONObject params) {
        this.params = params;
        try {
            Log.i(TAG, "setExtendParams");
        } catch (Exception e) {
        }
    }

    @Override
    public void loadAd() {
        requestAd();
    }



    @Override
    public void onError(int i, String s) {
        super.onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

        // The ad object arrives before its video is cached; cached stays false until the
        // no-argument onFullScreenVideoCached fires.
        cached = false;
        adLoaded = true;
        fullScreenAd = ad;
        ad.setFullScreenVideoAdInteractionListener(this);
        onZjAdLoaded();
    }

    @Override
    public void onFullScreenVideoCached() {
        cached = true;
        onZjAdVideoCached();
    }

    /**
     * The overload that passes the ad does nothing; only the no-argument variant reports caching.
     */
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

    }

    @Override
    public void showAd() {
            // fullScreenAd is set only in onFullScreenVideoAdLoad; before that the caller hears
            // that nothing is loaded.
            if (fullScreenAd == null) {
                onZjAdError(new ZjAdError(999001, "成功加载广告后再进行广告展示！"));
                return;
            }
            fullScreenAd.showFullScreenVideoAd(getActivity());

    }

    @Override
    public void onAdShow() {
        onZjAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        onZjAdClicked();
    }

    @Override
    public void onAdClose() {
        onZjAdClosed();
    }

    @Override
    public void onVideoComplete() {
        onZjAdVideoComplete();
    }

    @Override
    public void onSkippedVideo() {

    }
}
