/*
 * Stand-in for the voice ad SDK com.xlx.speech (an ad service that cannot be had here): a
 * read-aloud red-packet ad for any resource id, with a few reads a day, calling back in the
 * documented order; an empty resource id gets the error callback. Only the members the project
 * calls.
 */
package com.xlx.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK: a loaded ad opens as a page with the reward it offers; reading it aloud ("朗读完成")
 * verifies the reward, closing the page closes the ad. Each resource has READS_A_DAY reads; a load
 * reports the reads left.
 */
public final class SpeechVoiceSdk {
    static final int READS_A_DAY = 3;
    static final float AD_VALUE = 100f;
    static final int REWARD_TYPE = 1;
    private static final AdManager MANAGER = new AdManager();
    private static VoiceConfig config;

    private SpeechVoiceSdk() {
    }

    public static void init(Context context, VoiceConfig voiceConfig) {
        config = voiceConfig;
    }

    public static AdManager getAdManger() {
        return MANAGER;
    }

    public static final class AdManager {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Map<String, Integer> readsLeft = new HashMap<>();
        private AdSlot loaded;

        private AdManager() {
        }

        public void loadVoiceAd(Context context, AdSlot slot, VoiceAdLoadListener listener) {
            main.post(() -> {
                if (config == null || TextUtils.isEmpty(slot.resourceId)) {
                    listener.onAdLoadError(4001, config == null ? "SDK 未初始化" : "广告位 id 为空");
                    return;
                }
                Integer left = readsLeft.get(slot.resourceId);
                loaded = slot;
                listener.onAdLoadSuccess(AD_VALUE, REWARD_TYPE, left == null ? READS_A_DAY : left);
            });
        }

        public void showVoiceAd(Activity activity, VoiceAdListener listener) {
            AdSlot slot = loaded;
            if (slot == null) {
                listener.onAdError(4002);
                return;
            }
            loaded = null;
            AdReward reward = listener.getRewardInfo(AD_VALUE, new AdReward(), REWARD_TYPE);
            int left = readsLeft.containsKey(slot.resourceId) ? readsLeft.get(slot.resourceId) : READS_A_DAY;
            String id = slot.resourceId + "-" + (READS_A_DAY - left + 1);
            new AlertDialog.Builder(activity)
                    .setTitle("广告 " + slot.resourceId)
                    .setMessage("大声朗读广告口令，完成可得 " + reward.getRewardCount() + reward.getRewardName())
                    .setPositiveButton("朗读完成", (dialog, which) -> {
                        readsLeft.put(slot.resourceId, left - 1);
                        listener.onRewardVerify(id, AD_VALUE, REWARD_TYPE);
                    })
                    .setOnDismissListener(dialog -> listener.onAdClose())
                    .show();
            listener.onAdShow();
        }
    }
}
