/*
 * Loads draw-feed express ads from the ByteDance SDK and delivers them to a
 * ZjExpressFeedFullVideoListener as FeedFullVideoAdWrapper objects. Listeners and rendering are
 * left to the caller. Requests follow the same steps as ExpressFeedLoader: an initialisation
 * check, an AdSlot defaulting to 1080 by 1920, and a loading flag that drops overlapping loadAd
 * calls. Errors go only to the base class's onZjAdError, while a success notifies the base class
 * and then adListener.
 */
package com.zj.zjsdk.expressfeed;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.adapter.bytedance.AdNativeHolder;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.base.express.BaseExpressAdLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedFullVideoLoader extends BaseExpressAdLoader implements TTAdNative.NativeExpressAdListener {
    private AdNativeHolder sdkManager;
    private boolean loading = false;

    public FeedFullVideoLoader(Activity activity, String posId, ZjSize viewSize, ZjExpressFeedFullVideoListener listener) {
        super(activity, posId, viewSize, listener);
        sdkManager = AdNativeHolder.create(activity);
    }

    private void requestAds(int num) {
        Log.d("test", "ZjExpressFullVideoFeed2.loadServerAd(count))");
        // A failed initialisation leaves loading false, so the caller may retry with another
        // loadAd.
        if (!sdkManager.initAdNative(getActivity())) {
            if (adListener != null) {
                adListener.onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            }
            return;
        }
        loading = true;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(posId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(viewSize == null ? 1080 : viewSize.getWidth(), viewSize == null ? 1920 : viewSize.getHeight())
                .setImageAcceptedSize(640, 320)
                .setAdCount(num).build();

        // confirm_dialog comes from the base loader; when true, download type 1 is set on the
        // built slot before the request is sent.
        if (confirm_dialog) {
            adSlot.setDownloadType(1);
        }
        sdkManager.adNative.loadExpressDrawFeedAd(adSlot, this);
    }

    @Override
    public void loadAd() {
        loadAd(1);
    }

    @Override
    public void loadAd(int num) {
        // Calls made while a request is pending are ignored, not queued.
        if (!loading) {
            requestAds(num);
        }
    }

    @Override
    public void onError(int i, String s) {
        loading = false;
        super.onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        loading = false;
        // A null or empty list only clears loading and fires no callback.
        if (list != null && !list.isEmpty()) {
            List<ZjExpressFeedFullVideoAd> ads = new ArrayList<>();
            for (TTNativeExpressAd ttNativeExpressAd : list) {
                ads.add(new FeedFullVideoAdWrapper(ttNativeExpressAd));
            }
            // The base class is notified before the listener receives the ads; no ad has a
            // listener set or has been rendered at this point.
            super.onZjAdLoaded();
            if (adListener != null) {
                adListener.onZjFeedFullVideoLoad(ads);
            }
        }
    }
}
