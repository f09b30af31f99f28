/*
 * Loads one Bytedance express banner into the container given at construction and forwards SDK
 * events to BaseBannerAd's onZj callbacks. loadAD requests only when a container exists.
 * onNativeExpressAdLoad reports the load, sets the slide interval and listeners, and starts
 * rendering. onRenderSuccess swaps the rendered view into the container, and a dislike selection
 * empties it and reports it closed. setExtendParams can change the requested size before loading.
 */
package com.zj.zjsdk.adapter.bytedance;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.base.BaseBannerAd;
import com.zj.zjsdk.base.ExtendParamsListener;
import com.zj.zjsdk.utils.ScreenUtils;

import java.util.List;

import org.json.JSONObject;

public class BannerAd extends BaseBannerAd implements TTAdDislike.DislikeInteractionCallback, TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, ExtendParamsListener {

    private static final String TAG = BannerAd.class.getSimpleName();
    private float expressWidth = 600;
    private float expressHeight = 300;

    private boolean adLoaded = false;
    private long lastLoadTime = 0;
    private TTNativeExpressAd expressAd;
    private boolean carousel;

    private AdNativeHolder adManager;

    public BannerAd(Activity context, String posId, ZjBannerAdListener listener) {
        this(context, posId, listener, null);
    }

    public BannerAd(Activity context, String posId, ZjBannerAdListener listener, ViewGroup container) {
        super(context, posId, listener, container);
        adManager = AdNativeHolder.create(context);

    }


    private void requestAd() {

        // The holder may still have no loader if the SDK finished initializing after construction,
        // so each request retries creating it and reports an error instead of loading.
        if (!adManager.initAdNative(getActivity())) {
            onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        // The accepted express width is the full screen width and the height is half of
        // expressHeight, so the default 300 becomes 150.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(getActivity()), expressHeight / 2)
                .setImageAcceptedSize(640, 320);
        AdSlot adSlot = builder
                .build();
        if (confirm_dialog) {
            // 下载类广告弹窗确认
            adSlot.setDownloadType(1);
        }

        // The banner itself is the listener, so results arrive in onError or
        // onNativeExpressAdLoad.
        adManager.adNative.loadBannerExpressAd(adSlot, this);

    }

    @Override
    public void setExtendParams(JSONObject params) {
        this.params = params;
        // The keys are read in order; a missing or non-numeric key throws, the exception is
        // swallowed, and that field and every later one keep their previous values.
        try {
            expressWidth = this.params.getInt("size_w");
            expressHeight = this.params.getInt("size_h");
            carousel = this.params.getBoolean("isCarousel");
            Log.i(TAG, "setExtendParams");
        } catch (Exception e) {
        }
    }

    @Override
    public void loadAD() {
        if (bannerContainer != null)
            requestAd();
    }


    @Override
    public void onCancel() {

    }


    @Override
    public void onAdClicked(View view, int type) {
        onZjAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        onZjAdShow();
    }



    @Override
    public void onShow() {

    }


    @Override
    public void onError(int i, String s) {
        super.onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.size() == 0) {
            super.onZjAdError(new ZjAdError(99879, "没有拉取到广告"));
            return;
        }
        onZjAdLoaded();
        expressAd = list.get(0);
        // The slide interval is refreshInterval seconds with a floor of 3, converted to
        // milliseconds: refreshInterval 0 gives 3000 and 10 gives 10000.
        int carouselInterval = (refreshInterval >= 3) ? refreshInterval : 3;
        expressAd.setSlideIntervalTime(carouselInterval * 1000);
        expressAd.setExpressInteractionListener(this);
        expressAd.setDislikeCallback(getActivity(), this);
        lastLoadTime = System.currentTimeMillis();
        expressAd.render();
        expressAd.getInteractionType();
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        super.onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // Clearing the container first keeps only the newest rendered banner in it.
        bannerContainer.removeAllViews();
        bannerContainer.addView(view);
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        // A dislike selection removes the banner and is reported as a close, not as an error.
        bannerContainer.removeAllViews();
        onZjAdClosed();
    }



    @Override
    public void setRefresh(int refreshtime) {
        super.setRefresh(refreshtime);
    }
}
