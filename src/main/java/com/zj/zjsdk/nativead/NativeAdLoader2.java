/*
 * Extends NativeAdLoader to limit video ad duration and to start preloading the video of pattern-2
 * ads before binding them. loadAd blocks overlapping requests with the inherited loading flag,
 * which onADLoaded and onNoAD both clear. A successful result is posted as a message to the
 * inherited handler and then bound, while onNoAD turns the SDK error into onZjAdError.
 */
package com.zj.zjsdk.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.tencent.VideoDurationConfig;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;

import java.lang.ref.WeakReference;
import java.util.List;

//原生信息流，视频类广告加载后预加载视频
public class NativeAdLoader2 extends NativeAdLoader implements NativeADUnifiedListener {
    private MediaView mediaView;

    public NativeAdLoader2(Activity context, String posId, ZjNativeAdListener listener) {
        super(context, posId, listener);
    }

    /**
     * Only pattern 2 ads get their video preloaded. Cache success and failure are ignored; the ad
     * is then handed on as NativeAdLoader does.
     */
    @Override
    protected void bindAdData(NativeUnifiedADData adData) {
        if (adData.getAdPatternType() == 2) {
            adData.preloadVideo(new VideoPreloadListener() { // 预加载广点通返回的视频类广告

                @Override
                public void onVideoCached() {
                    // 当视频缓存完成时，会回调这个接口
                }

                @Override
                public void onVideoCacheFailed(int errorCode, String message) {
                    // 当视频缓存失败时，会回调这个接口
                }
            });
        }
        super.bindAdData(adData);
    }

    @Override
    protected void initUnifiedAd() {
        super.initUnifiedAd();
        // The duration limits come from VideoDurationConfig and are applied after the base class
        // creates unifiedAd, so that object must exist by the time super returns.
        unifiedAd.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        unifiedAd.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
    }

    @Override
    protected void requestAd() {
        super.requestAd();
    }


    @Override
    public void loadAd() {
        // A second loadAd while a request is still outstanding is ignored, and no callback is made
        // for it.
        if (loading) {
            return;
        }
        loading = true;
        requestAd();
    }


    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // Only the first ad is passed on, through handler with what 0. An empty list produces no
        // callback at all.
        loading = false;
        if (list != null && list.size() > 0) {
            NativeUnifiedADData adData = list.get(0);
            // Posting a message moves the binding onto the handler's thread instead of binding
            // inside the SDK callback.
            Message message = Message.obtain();
            message.what = 0;
            message.obj = adData;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        loading = false;
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }


    private static class LoadHandler extends Handler {
        /**
         * A weak reference lets the loader be collected while a message is still queued; if the
         * reference is cleared, the ad is dropped without binding.
         */
        WeakReference<NativeAdLoader2> ownerRef;

        public LoadHandler(NativeAdLoader2 owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                NativeUnifiedADData adData = (NativeUnifiedADData) msg.obj;
                NativeAdLoader2 owner = ownerRef.get();
                if (owner != null) {
                    owner.bindAdData(adData);
                }


            }
        }
    }

}
