package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.adapter.reward.RewardVideoAdapterBase;
import com.zj.zjsdk.core.Adapters;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A reward video served by the platform that the app's configuration names for the position; the
 * reward reaches the listener's onZjAdReward. A position the configuration doesn't know, or a
 * platform this build lacks, ends in onZjAdError.
 */
public class ZjRewardVideoAd {
    private static final Map<String, String> ADAPTERS = new HashMap<>();

    static {
        ADAPTERS.put("TT", "com.zj.zjsdk.adapter.bytedance.BytedanceRewardVideoAd");
        ADAPTERS.put("ww", "com.zj.zjsdk.oneway.OnewayRewardVideoAdapter");
        ADAPTERS.put("volice", "com.zj.zjsdk.adapter.VoiceRewardVideoAdapter");
    }

    private final ZjRewardVideoAdListener listener;
    /**
     * Collects name and amount; every change sends the whole object, so both survive whichever is
     * set last.
     */
    private final JSONObject extra = new JSONObject();
    private RewardVideoAdapterBase adapter;
    private ZjAdError error;

    public ZjRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener listener) {
        this.listener = listener;
        JSONObject position = ZjSdkConfig.instance().getPosition(posId);
        if (position == null) {
            error = ZjAdError.unknownPosition(posId);
            return;
        }
        adapter = Adapters.create(ADAPTERS, position,
                new Class<?>[]{Activity.class, String.class, ZjRewardVideoAdListener.class, boolean.class},
                activity, position.optString("pid"), listener, position.optBoolean("dialog"));
        if (adapter == null) {
            error = ZjAdError.unsupported(position, posId);
            return;
        }
        adapter.setSkipFlag(position.optBoolean("confirm_dialog"));
    }

    public void setUserId(String userId) {
        if (adapter != null) {
            adapter.setUserId(userId);
        }
    }

    /** The reward's name and amount go to the platform with the reward, as its extra. */
    public void setRewardName(String rewardName) {
        putExtra("rewardName", rewardName);
    }

    public void setRewardAmount(int rewardAmount) {
        putExtra("rewardAmount", rewardAmount);
    }

    private void putExtra(String key, Object value) {
        try {
            // A null name drops the key from the object.
            extra.put(key, value);
        } catch (JSONException ignored) {
            // a literal key with a string or number: put does not fail
        }
        // Without an adapter the extra is kept but never sent. Name "coin" and amount 10 send
        // {"rewardName":"coin","rewardAmount":10}.
        if (adapter != null) {
            adapter.setExtra(extra.toString());
        }
    }

    public void loadAd() {
        if (adapter != null) {
            adapter.loadAd();
        } else if (listener != null) {
            listener.onZjAdError(error);
        }
    }

    /**
     * Capital AD, unlike loadAd; without an adapter nothing happens.
     */
    public void showAD() {
        if (adapter != null) {
            adapter.showAD();
        }
    }
}
