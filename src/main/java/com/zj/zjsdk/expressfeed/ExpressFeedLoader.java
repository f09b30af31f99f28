/*
 * Loads draw-feed express ads from the ByteDance SDK and hands them to a
 * ZjExpressFullVideoFeedListener as ExpressFeedAdWrapper objects. loadAd calls requestAds, which
 * first checks that the SDK holder is initialised and then sends an AdSlot sized from viewSize,
 * with the loader as the result callback. A loading flag is set before the request and cleared in
 * both onError and onNativeExpressAdLoad, so loadAd calls made while a request is in flight are
 * dropped. On success each ad gets a listener that forwards its events to adListener and is
 * rendered at once. When rendering succeeds, the ad view replaces the contents of viewContainer.
 */
package com.zj.zjsdk.expressfeed;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.adapter.bytedance.AdNativeHolder;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedAd;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;
import com.zj.zjsdk.base.express.BaseNativeAdLoader;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedLoader extends BaseNativeAdLoader implements TTAdNative.NativeExpressAdListener {
    private AdNativeHolder sdkManager;
    private boolean loading = false;

    public ExpressFeedLoader(Activity activity, String posId, ViewGroup viewContainer, ZjSize viewSize, ZjExpressFullVideoFeedListener listener) {
        super(activity, posId, viewSize, listener);
        // Created once per loader; requestAds still checks initAdNative before every request.
        sdkManager = AdNativeHolder.create(activity);

        // Overrides the inherited container only when one is given; the shorter constructor passes
        // null, which leaves the base class value in place.
        if (viewContainer != null) {
            this.viewContainer = viewContainer;
        }
    }

    public ExpressFeedLoader(Activity activity, String posId, ZjExpressFullVideoFeedListener listener) {
        this(activity, posId, null, null, listener);
    }

    private void requestAds(int num) {
        Log.d("test", "ZjExpressFullVideoFeed2.loadServerAd(count))");
        // If initialisation fails, an error is reported and loading stays false, so a later loadAd
        // can try again.
        if (!sdkManager.initAdNative(activity)) {
            if (adListener != null) {
                adListener.onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            }
            return;
        }
        loading = true;
        // With no viewSize the accepted express view size defaults to 1080 by 1920; a ZjSize of
        // 720 by 1280 would be passed through as 720 by 1280 instead.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(posId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(viewSize == null ? 1080 : viewSize.getWidth(), viewSize == null ? 1920 : viewSize.getHeight())
                .setImageAcceptedSize(640, 320)
                .setAdCount(num).build();

        sdkManager.adNative.loadExpressDrawFeedAd(adSlot, this);
    }

    @Override
    public void loadAd() {
        Log.d("test", "ZjExpressFullVideoFeed2.loadAd=");
        loadAd(1);
    }

    @Override
    public void loadAd(int num) {
        Log.d("test", "ZjExpressFullVideoFeed2.loadAd(count))");
        // A call made while loading is true is ignored rather than queued, and its count is lost.
        if (!loading) {
            requestAds(num);
        }
    }

    @Override
    public void onError(int i, String s) {
        loading = false;
        if (adListener != null) {
            adListener.onZjAdError(new ZjAdError(i, s));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        loading = false;
        // A null or empty list only clears loading; no callback fires, so the listener hears
        // neither success nor error.
        if (list != null && !list.isEmpty()) {
            List<ZjExpressFullVideoFeedAd> ads = new ArrayList<>();
            for (TTNativeExpressAd ttNativeExpressAd : list) {
                ads.add(new ExpressFeedAdWrapper(ttNativeExpressAd));

                ttNativeExpressAd.setCanInterruptVideoPlay(true);//控制是否可中断视频播放
                // Set directly on the SDK ad, so events reach adListener from the loader here
                // rather than through the wrapper's relays.
                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) {
                            adListener.onADClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        if (adListener != null) {
                            // The SDK's own code is dropped and a fixed code of 10000 is reported
                            // with the SDK message.
                            adListener.onZjAdError(new ZjAdError(10000, s));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        if (adListener != null) {
                            // Exposure is reported on render success, before the view is attached,
                            // and separately from onAdShow.
                            adListener.onADExposed();
                        }
                        // Each successful render clears the container, so when several ads are
                        // loaded only the last one to finish rendering stays visible.
                        viewContainer.removeAllViews();
                        viewContainer.addView(view);
                    }
                });

                // Rendering starts inside the loop, before onZjAdLoaded is called with the wrapped
                // list.
                ttNativeExpressAd.render();
            }
            if (adListener != null) {
                adListener.onZjAdLoaded(ads);
            }
        }
    }
}
