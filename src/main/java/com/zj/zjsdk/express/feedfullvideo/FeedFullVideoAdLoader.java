/*
 * Requests full-screen feed video ads for a placement through NativeUnifiedAD and delivers them to
 * the express listener as FeedFullVideoAdImpl objects. The loading flag allows only one request at
 * a time. It is cleared only by onADLoaded or onNoAD, so a request that never answers keeps later
 * loadAd calls from doing anything. Each delivered ad carries the loader's viewSize, which stays
 * null when the constructor without a size is used.
 */
package com.zj.zjsdk.express.feedfullvideo;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.base.express.BaseExpressAdLoader;
import com.zj.zjsdk.tencent.VideoDurationConfig;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;

import java.util.ArrayList;
import java.util.List;

public class FeedFullVideoAdLoader extends BaseExpressAdLoader implements NativeADUnifiedListener {
    protected NativeUnifiedAD unifiedAd;
    private boolean loading = false;

    public FeedFullVideoAdLoader(Activity activity, String posId, ZjSize viewSize, ZjExpressFeedFullVideoListener listener){
        super(activity, posId, viewSize, listener);
        initAd();
    }

    public FeedFullVideoAdLoader(Activity activity, String posId, ZjExpressFeedFullVideoListener listener){
        this(activity, posId, null, listener);
        initAd();
    }

    private void initAd(){
        // The loader itself receives the load callbacks. Video length limits come from
        // VideoDurationConfig.
        unifiedAd = new NativeUnifiedAD(getActivity(), posId, this);
        unifiedAd.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        unifiedAd.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
    }

    @Override
    public void loadAd() {
        loadAd(1);
    }

    @Override
    public void loadAd(int adNum) {
        // While a request is in flight, further calls are ignored without any callback to the
        // listener.
        if(!loading){
            loading = true;
            unifiedAd.loadData(adNum);
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        loading = false;
        // A null or empty list is reported as error 99966 rather than as a load with no ads.
        if(list != null && list.size()>0){
            List<ZjExpressFeedFullVideoAd> adList = new ArrayList<ZjExpressFeedFullVideoAd>();
            FeedFullVideoAdImpl ad;
            for(NativeUnifiedADData adData : list){
                ad = new FeedFullVideoAdImpl(adData, getActivity());
                // Copying the loader's size onto each ad makes its render() report that size
                // instead of the view's measured one.
                ad.viewSize = viewSize;
                adList.add(ad);
            }
            if(adListener != null){
                adListener.onZjFeedFullVideoLoad(adList);
            }
        } else {
            if(adListener != null){
                adListener.onZjAdError(new ZjAdError(99966, "未能加载到广告！"));
            }
        }

    }

    @Override
    public void onNoAD(AdError adError) {
        loading = false;
        if(adListener != null){
            // The library's error code and message are passed through unchanged.
            adListener.onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }
}
