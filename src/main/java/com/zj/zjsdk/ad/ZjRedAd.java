package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.adapter.BaseRedAdAdapter;
import com.zj.zjsdk.core.Adapters;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A red-packet ad (ads read aloud for a reward) served by the platform that the app's
 * configuration names for the position; a position it doesn't know, or a platform this build
 * lacks, ends in the listener's onZjAdError.
 */
public class ZjRedAd {
    private static final Map<String, String> ADAPTERS = new HashMap<>();

    static {
        // "volice" is the platform name as spelled; the configuration must use it exactly.
        ADAPTERS.put("volice", "com.zj.zjsdk.adapter.VoiceRedAdAdapter");
    }

    private final ZjRedAdListener listener;
    private BaseRedAdAdapter adapter;
    private ZjAdError error;

    /**
     * The listener comes before posId here, unlike the other ad types.
     */
    public ZjRedAd(Activity activity, ZjRedAdListener listener, String posId) {
        this.listener = listener;
        JSONObject position = ZjSdkConfig.instance().getPosition(posId);
        if (position == null) {
            error = ZjAdError.unknownPosition(posId);
            return;
        }
        // Here the listener comes before pid, matching the parameter types just above.
        adapter = Adapters.create(ADAPTERS, position,
                new Class<?>[]{Activity.class, ZjRedAdListener.class, String.class},
                activity, listener, position.optString("pid"));
        if (adapter == null) {
            error = ZjAdError.unsupported(position, posId);
            return;
        }
        // Gets the configured platform and the ZJ position id, not pid.
        adapter.setPlatAndId(position.optString("platform"), posId);
    }

    public void setUserId(String userId) {
        if (adapter != null) {
            adapter.setUserId(userId);
        }
    }

    public void loadRedAd() {
        if (adapter != null) {
            adapter.loadRedAd();
        } else if (listener != null) {
            listener.onZjAdError(error);
        }
    }

    public void showRedAd() {
        if (adapter != null) {
            // Without an adapter this does nothing; loadRedAd already reported why.
            adapter.showRedAd();
        }
    }
}
