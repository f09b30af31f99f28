/*
 * Loads and plays a KsAdSDK rewarded video for one position id read from config, and reports each
 * stage to an AdCallback. requestAndShow plays an ad that is already cached; otherwise it calls
 * loadRewardAd and sets showWhenLoaded so the load callback plays it. loadRewardAd can also be
 * called alone to prefetch. The playing flag marks an ad that is loaded but not yet started: the
 * load callback sets it and onVideoPlayStart clears it. Every listener reads the callback field
 * when the event fires, so events go to the callback passed most recently.
 */
package com.drabevia.sdk.mduisdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.drabevia.sdk.mduisdk.Constants;
import com.drabevia.sdk.mduisdk.utils.ConfigReader;

import java.util.List;

/**
 * 快手激励视频
 */
public class RewardVideoManager {

    /**
     * The field is static and every constructor overwrites it from ConfigReader, so all instances
     * use the id read last.
     */
    public static String rewardPosId = "";
    private KsRewardVideoAd rewardVideoAd;
    /**
     * Only requestAndShow sets this to true; loadRewardAd resets it, so a plain prefetch never
     * plays automatically.
     */
    private boolean showWhenLoaded;
    /**
     * True while a loaded ad waits to be shown; it is cleared when a load starts and when a video
     * starts.
     */
    private boolean playing;
    private Activity activity;
    private AdCallbackHolder.AdCallback callback;


    public RewardVideoManager(Activity activity) {
        this.activity = activity;
        rewardPosId = ConfigReader.getInstance(activity).getString(Constants.KEY_KS_REWARD_VIDEO_ID);
    }

    /**
     * 请求广告并播放
     */
    public void requestAndShow(AdCallbackHolder.AdCallback callback) {
        this.callback = callback;
        // An id made only of spaces, such as "  ", passes isEmpty but fails the trimmed check, so
        // it gets the "not adid" error with code 2.
        if (!TextUtils.isEmpty(rewardPosId) && !TextUtils.isEmpty(rewardPosId.trim())) {
            // In the load branch, showWhenLoaded is set after loadRewardAd returns, because
            // loadRewardAd resets it to false and would undo an earlier assignment.
            if (playing) {
                // 当前已在缓存中，播放
                showLoadedAd(callback);
            } else {
                // 直接播放的时候加载广告
                loadRewardAd(callback);
                // 加载完成后播放
                showWhenLoaded = true;
            }
        } else {
            if (callback != null) {
                Log.e("KsRewardVideoManager", "Callback --> onError: not adid");
                callback.onError("ks", rewardPosId, "not adid", 2);
            }
        }
    }

    /**
     * 加载广告到缓存中
     */
    public void loadRewardAd(AdCallbackHolder.AdCallback callback) {
        // The old ad is dropped first, so showLoadedAd finds nothing until a new load succeeds.
        this.rewardVideoAd = null;
        this.callback = callback;

        if (!TextUtils.isEmpty(rewardPosId) && !TextUtils.isEmpty(rewardPosId.trim())) {
            KsScene scene;
            try {
                // The id must parse as a long; a value like "abc" throws NumberFormatException,
                // reports an id error and returns before any flag changes.
                scene = new KsScene.Builder(Long.parseLong(rewardPosId))
                        .screenOrientation(1)
                        .build();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                if(callback != null){
                    callback.onError("ks", rewardPosId, "id异常：" + rewardPosId, 2);
                }
                return;
            }
            // Both flags are cleared only after the scene is built, so a bad id leaves earlier
            // state as it was.
            playing = false;
            showWhenLoaded = false;
            try {
                // Any exception thrown by the load call is reported as "not init"; failures the
                // SDK reports itself arrive in onError.
                KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.i("KsRewardVideoManager", "onError: code = " + code + " msg = " + msg);
                        if (RewardVideoManager.this.callback != null) {
                            RewardVideoManager.this.callback.onError("ks", rewardPosId, msg, 2);
                        }
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        Log.i("KsRewardVideoManager", "onRequestResult: adNumber = " + adNumber);
                    }

                    @Override
                    public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                        // A null or empty list triggers no callback and leaves playing false, so
                        // the caller hears nothing.
                        if (null != adList && adList.size() > 0) {
                            rewardVideoAd = adList.get(0);
                            // A cached ad waits to be played; requestAndShow plays it.
                            playing = true;

                            if (RewardVideoManager.this.callback != null) {
                                RewardVideoManager.this.callback.onAdLoad("ks", rewardPosId);
                            }

                            // Plays at once only when requestAndShow started the load.
                            if (showWhenLoaded) {
                                showLoadedAd(RewardVideoManager.this.callback);
                            }
                        }
                    }
                });
                // onRequest fires right after the load call is issued, before any result arrives.
                if (this.callback != null) {
                    this.callback.onRequest("ks", rewardPosId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    Log.e("KsRewardVideoManager", "Callback --> onError: SDK未初始化");
                    callback.onError("ks", rewardPosId, "not init", 2);
                }
            }

        } else {
            if (callback != null) {
                Log.e("KsRewardVideoManager", "Callback --> onError: adid empty");
                callback.onError("ks", rewardPosId, "adid empty", 2);
            }
        }
    }

    /**
     * 展示激励视频
     */
    private void showLoadedAd(AdCallbackHolder.AdCallback callback) {
        this.callback = callback;
        // If the ad is missing or isAdEnable is false, only a log line is written and the callback
        // gets no error.
        if (null != rewardVideoAd && rewardVideoAd.isAdEnable()) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Log.i("KsRewardVideoManager", "onClick: ");
                    if (RewardVideoManager.this.callback != null) {
                        RewardVideoManager.this.callback.onAdClick("ks", rewardPosId);
                    }
                }

                @Override
                public void onPageDismiss() {
                    Log.i("KsRewardVideoManager", "onClose: ");
                    if (RewardVideoManager.this.callback != null) {
                        RewardVideoManager.this.callback.onAdClose("ks", rewardPosId);
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Play errors are only logged and are not passed to the callback.
                    Log.i("KsRewardVideoManager", "onVideoPlayError 激励视频广告播放出错:" + code);
                }

                @Override
                public void onVideoPlayEnd() {
                    Log.i("KsRewardVideoManager", "onVideoComplete: ");
                    if (RewardVideoManager.this.callback != null) {
                        RewardVideoManager.this.callback.onVideoComplete("ks", rewardPosId);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // Clearing the flag here makes the next requestAndShow start a new load rather
                    // than show this ad again.
                    playing = false;
                    Log.i("KsRewardVideoManager", "onShow: ");
                    if (RewardVideoManager.this.callback != null) {
                        RewardVideoManager.this.callback.onAdShow("ks", rewardPosId);
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {

                }

                @Override
                public void onRewardVerify() {
                    Log.i("KsRewardVideoManager", "激励视频广告获取激励");
                    if (RewardVideoManager.this.callback != null) {
                        RewardVideoManager.this.callback.onReward("ks", rewardPosId);
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {

                }
            });
            rewardVideoAd.showRewardVideoAd(activity, null);

        } else {
            Log.i("KsRewardVideoManager", "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }
}
