/*
 * Builds an interstitial adapter for a position from the app's configuration. Adapters.create
 * picks a class from ADAPTERS by the position entry and constructs it with the activity, the
 * entry's pid and the listener. When the position is unknown or no adapter results, the error is
 * kept rather than reported at once. The listener then hears it only when loadAd is called, and
 * showAd does nothing.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.base.BaseInterstitialAd;
import com.zj.zjsdk.core.Adapters;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * An interstitial ad served by the platform that the app's configuration names for the position;
 * a position it doesn't know, or a platform this build lacks, ends in the listener's onZjAdError.
 */
public class ZjInterstitialAd {
    /**
     * Maps configuration keys to adapter class names, given as text and turned into an instance by
     * Adapters.create.
     */
    private static final Map<String, String> ADAPTERS = new HashMap<>();

    static {
        ADAPTERS.put("TT", "com.zj.zjsdk.adapter.bytedance.InterstitialAd");
        ADAPTERS.put("gdt", "com.zj.zjsdk.tencent.TencentInterstitialAd");
        ADAPTERS.put("BD", "com.zj.zjsdk.adapter.baidu.BaiduInterstitialAd");
        ADAPTERS.put("BD:express", "com.zj.zjsdk.adapter.baidu.BaiduExpressInterstitialAd");
        ADAPTERS.put("BD:feed", "com.zj.zjsdk.adapter.baidu.BaiduFeedNativeAd");
        ADAPTERS.put("BD:feed_verify", "com.zj.zjsdk.adapter.baidu.BaiduFeedNativeVerityAd");
        ADAPTERS.put("ww", "com.zj.zjsdk.oneway.OnewayInterstitialAdapter");
        ADAPTERS.put("ww:image", "com.zj.zjsdk.oneway.OnewayInterstitialImageAdapter");
    }

    private final ZjInterstitialAdListener listener;
    private BaseInterstitialAd adapter;
    private ZjAdError error;

    public ZjInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener listener) {
        this.listener = listener;
        JSONObject position = ZjSdkConfig.instance().getPosition(posId);
        if (position == null) {
            error = ZjAdError.unknownPosition(posId);
            return;
        }
        // The class array must match the adapter constructor's parameters in order, with the
        // values that follow it.
        adapter = Adapters.create(ADAPTERS, position,
                new Class<?>[]{Activity.class, String.class, ZjInterstitialAdListener.class},
                activity, position.optString("pid"), listener);
        if (adapter == null) {
            error = ZjAdError.unsupported(position, posId);
            return;
        }
        // Only reached with an adapter; an absent confirm_dialog reads as false.
        adapter.setConfirmDialog(position.optBoolean("confirm_dialog"));
    }

    public void loadAd() {
        if (adapter != null) {
            adapter.loadAd();
        } else if (listener != null) {
            listener.onZjAdError(error);
        }
    }

    public void showAd() {
        if (adapter != null) {
            adapter.showAd();
        }
    }
}
