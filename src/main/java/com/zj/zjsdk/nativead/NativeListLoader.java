/*
 * Loads a batch of unified native ads for a position and hands them to the base list loader as
 * ZjNativeAdData items. loadAd(int) sets the count and sends a request unless one is already
 * pending, and onADLoaded or onNoAD clear the pending flag. Each ad gets the download-confirm
 * listener when the inherited confirm_dialog flag is set, and is wrapped in NativeAdDataImpl
 * before going to onZjNativeAdLoaded. An empty result is reported as an error, not as an empty
 * list.
 */
package com.zj.zjsdk.nativead;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListListener;
import com.zj.zjsdk.tencent.VideoDurationConfig;
import com.zj.zjsdk.adapter.tencent.download.DownloadConfirm;
import com.zj.zjsdk.base.natives.BaseNativeListLoader;

import java.util.ArrayList;
import java.util.List;

public class NativeListLoader extends BaseNativeListLoader implements NativeADUnifiedListener {
    protected static final int WHAT_AD_LOADED=0;
    protected static final int MODE_DEFAULT=1;
    protected ZjNativeAdData nativeAdData;

    protected NativeUnifiedAD unifiedAd;
    protected boolean loading;
    protected int adCount=1;

    public NativeListLoader(Activity activity, String posId, ZjNativeAdListListener zjNativeAdListListener) {
        super(activity, posId, zjNativeAdListListener);
        initUnifiedAd();
    }
    /**
     * Runs from the constructor after super, so posId and getActivity come from the base loader;
     * video length limits come from the shared duration config.
     */
    protected void initUnifiedAd() {
        Log.d("main","nativeAd.posId=="+posId);
        unifiedAd = new NativeUnifiedAD(getActivity(), posId, this);
        unifiedAd.setMinVideoDuration(VideoDurationConfig.MIN_VIDEO_DURATION);
        unifiedAd.setMaxVideoDuration(VideoDurationConfig.MAX_VIDEO_DURATION);
    }
    protected void requestAd() {
        unifiedAd.loadData(adCount);
    }
    @Override
    public void loadAd(int adCount) {
        // Returns while a request is pending, and the new count is then ignored; the other loaders
        // store the count before this check.
        if(loading){
            return;
        }
        if(null!=nativeAdData){
            nativeAdData.destroy();
        }
        loading=true;
        this.adCount=adCount;
        requestAd();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        if(ads!=null&&ads.size()>0){
            loading=false;
            List<ZjNativeAdData> datas=new ArrayList<>();
            for(NativeUnifiedADData ad:ads){
                if(confirm_dialog){
                    ad.setDownloadConfirmListener(DownloadConfirm.DownloadConfirmListener);
                }
                // Each SDK ad is wrapped in NativeAdDataImpl first and then in ZjNativeAdData,
                // keeping the order of the SDK list.
                ZjNativeAdData  data=new ZjNativeAdData(new NativeAdDataImpl(ad));
                datas.add(data);
            }
            onZjNativeAdLoaded(datas);

        }else{
            loading=false;
            // Code 1000 with a fixed message marks a null or empty result, so every answer from
            // the SDK ends in either data or an error.
            onZjAdError(new ZjAdError(1000,"广告数据为空"));
        }

    }

    @Override
    public void onNoAD(AdError error) {
        loading=false;
        // The SDK error code and message pass through unchanged.
        onZjAdError(new ZjAdError(error.getErrorCode(),error.getErrorMsg()));
    }
}
