/*
 * Wraps one ExpressRewardVideoAD for the unit id read from config and forwards its events to an
 * AdCallback. loadAd creates the ad once and reuses it, resets the cache and pending flags, and
 * starts a load. showAd plays at once if the video is cached; otherwise it starts a load and marks
 * a show as pending, which onVideoCached then carries out. Each loadAd or showAd call replaces
 * callback, so events go to the latest caller.
 */
package com.drabevia.sdk.mduisdk.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.Constants;
import com.drabevia.sdk.mduisdk.ad.AdCallbackHolder;
import com.drabevia.sdk.mduisdk.utils.AdLogger;
import com.drabevia.sdk.mduisdk.utils.ConfigReader;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardVideoManager {

    /**
     * Static and overwritten by every constructor, so all instances use the id read most recently.
     */
    public static String adId;

    private Activity activity;
    private ExpressRewardVideoAD videoAD;
    /**
     * True from onVideoCached until onShow or the next loadAd.
     */
    private boolean videoCached;
    private AdCallbackHolder.AdCallback callback;
    /**
     * Set when showAd is called before the video is cached; onVideoCached then shows it.
     */
    private boolean showPending;

    public GdtRewardVideoManager(Activity activity) {
        this.activity = activity;
        adId = ConfigReader.getInstance(this.activity).getString(Constants.GDT_REWARD_VIDEO_ID);
    }

    public boolean isVideoCached() {
        return videoCached;
    }

    public void loadAd(AdCallbackHolder.AdCallback listener) {
        this.callback = listener;

        // A null, empty or whitespace-only id reports error code 1 and starts no load.
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(adId.trim())) {
            if (callback != null) {
                AdLogger.error("GdtRewardVideoManager", "Callback --> onError:appid empty");
                this.callback.onError("gdt", adId,"not appid", 1);
            }
            return;
        }

        // Built once; later loads reuse this ad and listener, which reads the callback field and
        // so always reaches the latest callback.
        if (videoAD == null) {
            videoAD = new ExpressRewardVideoAD(activity, adId, new ExpressRewardVideoAdListener() {
                @Override
                public void onAdLoaded() {
                    AdLogger.info("GdtRewardVideoManager", "onAdLoaded: " +
                            "VideoDuration " + videoAD.getVideoDuration()
                            + ", ECPMLevel " + videoAD.getECPMLevel());
                }

                @Override
                public void onShow() {
                    videoCached = false;
                    AdLogger.info("GdtRewardVideoManager", "onShow: ");
                    if (callback != null) {
                        callback.onAdShow("gdt", adId);
                    }
                }

                @Override
                public void onExpose() {
                    AdLogger.info("GdtRewardVideoManager", "onExpose: ");
                }

                @Override
                public void onReward(Map<String, Object> info) {
                    AdLogger.info("GdtRewardVideoManager", "onReward " + info.get("transId"));
                    if (callback != null) {
                        callback.onReward("gdt", adId);
                    }
                }

                @Override
                public void onClick() {
                    AdLogger.info("GdtRewardVideoManager", "onClick: ");
                    if (callback != null) {
                        callback.onAdClick("gdt", adId);
                    }
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.info("GdtRewardVideoManager", "onVideoComplete: ");
                    if (callback != null) {
                        callback.onVideoComplete("gdt", adId);
                    }
                }

                @Override
                public void onClose() {
                    AdLogger.info("GdtRewardVideoManager", "onClose: ");
                    if (callback != null) {
                        callback.onAdClose("gdt", adId);
                    }
                }

                @Override
                public void onVideoCached() {
                    videoCached = true;
                    AdLogger.info("GdtRewardVideoManager", "onVideoCached: ");
                    if (callback != null ) {
                        callback.onVideoCached("gdt", adId);
                    }
                    // a show was requested before the video was ready
                    if (showPending) {
                        // videoCached is already true here, so showAd posts showAD instead of
                        // loading again.
                        showAd(callback);
                    }
                }

                @Override
                public void onError(AdError error) {
                    AdLogger.info("GdtRewardVideoManager", "onError: " +
                            "code = " + error.getErrorCode() +
                            " msg = " + error.getErrorMsg());
                    if (callback != null) {
                        callback.onError("gdt", adId, error.getErrorMsg(), 1);
                    }
                }
            });
        }

        try {
            videoAD.setVolumeOn(true);
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .setCustomData("APP's custom data")
                    .setUserId("APP's user id for server verify")
                    .build();
            videoAD.setServerSideVerificationOptions(options);
            // Both flags are reset so an earlier cached video or pending show cannot trigger a
            // show before this load caches.
            videoCached = false;
            showPending = false;
            videoAD.loadAD();
            if (this.callback != null) {
                this.callback.onRequest("gdt", adId);
            }
        }catch (Exception e){
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError("gdt", adId, "not init", 1);
            }
        }
    }

    public void showAd(AdCallbackHolder.AdCallback callback) {
        this.callback = callback;
        if (videoCached) {
            // showAD is posted to the UI thread because this method may run on an SDK callback
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoAD.showAD(activity);
                }
            });
        } else {
            loadAd(callback);
            // Must come after loadAd, which clears showPending; setting it first would be undone
            // and the cached video would never be shown.
            showPending = true;
        }
    }

    /**
     * Same as showAd.
     */
    public void show(AdCallbackHolder.AdCallback callback) {
        showAd(callback);
    }

}
