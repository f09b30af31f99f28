/*
 * Requests unified native ads for a position and returns each result as a full-screen feed video
 * ad wrapper. loadAd asks for adCount ads unless a request is already in flight, and the SDK
 * answers through onADLoaded or onNoAD, both of which clear the loading flag. Each returned ad
 * gets the download-confirm listener when the inherited confirm_dialog flag is set, and is then
 * wrapped in NativeFeedFullVideoAdData, which builds its views and binds at once. destroyAds and
 * onResume pass a lifecycle call on to each wrapper in a list the caller keeps.
 */
package com.zj.zjsdk.nativead;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.tencent.VideoDurationConfig;
import com.zj.zjsdk.adapter.tencent.download.DownloadConfirm;
import com.zj.zjsdk.base.express.BaseExpressAdLoader;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedFullVideoLoader extends BaseExpressAdLoader implements NativeADUnifiedListener {


    protected static final int WHAT_AD_LOADED=0;
    protected static final int MODE_DEFAULT=1;
    protected ZjNativeAdData nativeAdData;

    public TextView titleText;
    public Button downloadButton;
    protected NativeUnifiedAD unifiedAd;
    protected boolean loading;
    /**
     * Number of ads asked for per request; it stays 1 unless loadAd(int) changes it.
     */
    protected int adCount=1;
    public MediaView mediaView;
    public NativeAdContainer adContainer;

    public NativeFeedFullVideoLoader(Activity context, String posId, ZjSize adSize, ZjExpressFeedFullVideoListener listener) {
        super(context, posId, adSize, listener);
        initUnifiedAd();
    }
    /**
     * Runs from the constructor after super, so getActivity and posId come from the base loader;
     * video length limits come from the shared duration config.
     */
    protected void initUnifiedAd() {
        unifiedAd = new NativeUnifiedAD(getActivity(), posId, this);
        unifiedAd.setMinVideoDuration(VideoDurationConfig.MIN_VIDEO_DURATION);
        unifiedAd.setMaxVideoDuration(VideoDurationConfig.MAX_VIDEO_DURATION);
    }
    /**
     * Skips null entries; the list itself must not be null.
     */
    public void destroyAds(List<ZjExpressFeedFullVideoAd> submitAdList) {
        for (ZjExpressFeedFullVideoAd ad :submitAdList){
            if(null!=ad){
                ad.onDestroy();
            }

        }
    }

    protected void requestAd() {
        unifiedAd.loadData(adCount);
    }

    @Override
    public void loadAd() {
        // Drops the call while a request is pending; only onADLoaded or onNoAD clear the flag.
        if(loading){
            return;
        }
        if(null!=nativeAdData){
            nativeAdData.destroy();
        }
        loading=true;
        requestAd();

    }

    @Override
    public void loadAd(int adCount) {
        // The count is stored even when the following loadAd returns early, so it applies to the
        // next request.
        this.adCount=adCount;
        loadAd();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        loading=false;
        // A null or empty result clears the loading flag but reports neither a load nor an error.
        if(ads==null||ads.isEmpty()){
            return;
        }
        List<ZjExpressFeedFullVideoAd> zjAds=new ArrayList<>();
        for(NativeUnifiedADData ad:ads){
            if(confirm_dialog){
                ad.setDownloadConfirmListener(DownloadConfirm.DownloadConfirmListener);
            }

            zjAds.add(new NativeFeedFullVideoAdData(getActivity(),ad));

        }
        // The base loader is told about the load before the listener gets the wrapped list.
        super.onZjAdLoaded();
        if(null!=adListener){
            adListener.onZjFeedFullVideoLoad(zjAds);
        }


    }
    @Override
    public void onNoAD(AdError adError) {
        loading=false;
        super.onZjAdError(new ZjAdError(adError.getErrorCode(),adError.getErrorMsg()));
    }




    @Override
    public void onResume(List<ZjExpressFeedFullVideoAd> submitAdList) {
        for (ZjExpressFeedFullVideoAd ad :submitAdList){
            if(null!=ad){
                ad.onResume();
            }

        }
    }




}
