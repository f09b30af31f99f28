package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.base.BaseNativeAd;
import com.zj.zjsdk.core.Adapters;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A native express ad in the caller's container, served by the platform that the app's
 * configuration names for the position; a position it doesn't know, or a platform this build
 * lacks, ends in the listener's onZjAdError.
 */
public class ZjNativeExpressAd {
    /**
     * Only these three platforms; any other gives ERROR_UNSUPPORTED_PLATFORM.
     */
    private static final Map<String, String> ADAPTERS = new HashMap<>();

    static {
        ADAPTERS.put("TT", "com.zj.zjsdk.adapter.bytedance.BytedanceNativeExpressAd");
        ADAPTERS.put("gdt", "com.zj.zjsdk.tencent.TencentNativeExpressAd");
        ADAPTERS.put("ww", "com.zj.zjsdk.oneway.OnewayFeedAdapter");
    }

    private final ZjNativeExpressAdListener listener;
    private BaseNativeAd adapter;
    private ZjAdError error;

    /**
     * As in ZjInterstitialAd, a failure waits for loadAd; the container goes to the adapter.
     */
    public ZjNativeExpressAd(Activity activity, String posId, ZjNativeExpressAdListener listener, ViewGroup container) {
        this.listener = listener;
        JSONObject position = ZjSdkConfig.instance().getPosition(posId);
        if (position == null) {
            error = ZjAdError.unknownPosition(posId);
            return;
        }
        // Argument types in the order of the values after them; the container comes last.
        adapter = Adapters.create(ADAPTERS, position,
                new Class<?>[]{Activity.class, String.class, ZjNativeExpressAdListener.class, ViewGroup.class},
                activity, position.optString("pid"), listener, container);
        if (adapter == null) {
            error = ZjAdError.unsupported(position, posId);
            return;
        }
        adapter.setConfirmDialog(position.optBoolean("confirm_dialog"));
    }

    /**
     * In dp. With no adapter this and setAutoPlay do nothing.
     */
    public void setSize(ZjSize size) {
        if (adapter != null) {
            adapter.setSize(size);
        }
    }

    /** Whether a video ad plays by itself. */
    public void setAutoPlay(boolean autoPlay) {
        if (adapter != null) {
            adapter.setAutoPlay(autoPlay);
        }
    }

    /**
     * The only call that reports a configuration failure.
     */
    public void loadAd() {
        if (adapter != null) {
            adapter.loadAd();
        } else if (listener != null) {
            listener.onZjAdError(error);
        }
    }
}
