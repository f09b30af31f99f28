/*
 * Loads one native ad at a time for a placement and hands it to the core loader as a
 * ZjNativeAdData wrapping a NativeAdDataImpl. loadAd destroys nativeAdData if it is set, sets
 * loading and requests one ad. onADLoaded posts the first returned ad through LoadHandler, so
 * bindAdData runs on the handler's thread, while onNoAD reports the error directly. The handler
 * holds the loader only weakly.
 */
package com.zj.zjsdk.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.core.nativead.BaseNativeAdLoader;
import com.zj.zjsdk.tencent.VideoDurationConfig;
import com.zj.zjsdk.adapter.tencent.download.DownloadConfirm;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class NativeAdLoader extends BaseNativeAdLoader implements NativeADUnifiedListener {
    protected static final int MSG_AD_LOADED = 0;
    protected static final int MSG_LOAD_ERROR = 1;
    protected static final int AD_COUNT = 1;

    /**
     * Created with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that constructs the loader.
     */
    protected LoadHandler handler = new LoadHandler(this);
    protected NativeUnifiedAD unifiedAd;
    protected ZjNativeAdData nativeAdData;
    protected boolean loading; // 置为true后不再发起新的请求

    public NativeAdLoader(Activity activity, String posId, ZjNativeAdListener listener){
        super(activity, posId, listener);
        initUnifiedAd();
    }

    protected void bindAdData(NativeUnifiedADData nativeADDataRef) {
        // When confirm_dialog is set, downloads from this ad go through DownloadConfirm's
        // listener.
        if (confirm_dialog) {
            // The listener is set before the wrapper is created, so it is in place before the ad
            // reaches any caller.
            nativeADDataRef.setDownloadConfirmListener(DownloadConfirm.DownloadConfirmListener);
        }
        NativeAdDataImpl nativeAdData = new NativeAdDataImpl(nativeADDataRef);
        // Passes the wrapped ad to the core loader's loaded callback.
        onZjNativeAdLoaded(new ZjNativeAdData(nativeAdData));
    }

    protected void initUnifiedAd(){
        Log.d("gdt", "nativead.posId==" + posId);
        // The loader itself receives the load callbacks. Video length limits come from
        // VideoDurationConfig.
        unifiedAd = new NativeUnifiedAD(getActivity(), posId, this);
        unifiedAd.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        unifiedAd.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
    }

    /**
     * 发起广告请求
     */
    protected void requestAd() {
        // Always asks for a single ad.
        unifiedAd.loadData(1);
    }

    @Override
    public void loadAd(){
        if(loading){
            return;
        }
        // Any held ad data is released before a new request starts.
        if(nativeAdData != null){
            nativeAdData.destroy();
        }
        loading = true;
        this.requestAd();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        // The request has answered, so the next loadAd may start another.
        loading = false;
        // A null or empty result returns without any callback; loading is already cleared, so a
        // later loadAd can retry.
        if (null == ads || ads.size() <= 0) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_AD_LOADED;
        // Only the first ad is used; any others in the list are dropped.
        msg.obj = ads.get(0);
        handler.sendMessage(msg);
    }

    @Override
    public void onNoAD(AdError adError) {
        loading = false;
        // Reported on the thread of this callback, not through the handler.
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }



    protected static class LoadHandler extends Handler {
        /**
         * A weak reference keeps a queued message from holding the loader alive; if the loader has
         * been collected, the ad is dropped.
         */
        WeakReference<NativeAdLoader> ownerRef;

        public LoadHandler(NativeAdLoader owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_AD_LOADED:
                    NativeUnifiedADData nativeADData = (NativeUnifiedADData) msg.obj;
                    NativeAdLoader owner = ownerRef.get();
                    if(owner != null){
                        owner.bindAdData(nativeADData);
                    }
                // After binding, control falls into default, which only breaks.
                default:
                    break;
            }
        }
    }
}
