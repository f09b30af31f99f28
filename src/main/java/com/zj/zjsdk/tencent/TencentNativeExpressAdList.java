/*
 * Loads a batch of Tencent native express ads and hands them to the app as TencentNativeAd
 * wrappers. loadAd stores the count and builds a NativeExpressAD with size from buildAdSize and
 * video settings from VideoDurationConfig. onADLoaded wraps each returned view, keeps the wrappers
 * in nativeAds, reports loaded and passes the list to the listener. SDK events for every view in
 * the batch arrive at this single listener. Exposure, click and render failure go to the base
 * class. onADClosed also finds the wrapper that owns the closed view and notifies that wrapper's
 * own interaction listener.
 */
package com.zj.zjsdk.tencent;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.adapter.tencent.download.DownloadConfirm;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.base.BaseNativeListAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 原生模板广告列表处理
 */

public class TencentNativeExpressAdList extends BaseNativeListAd implements NativeExpressAD.NativeExpressADListener {

    /**
     * Replaced by each loadAd call and passed unchanged to the SDK request.
     */
    private int adCount = 1;
    /**
     * Rebuilt on every onADLoaded, so onADClosed searches only the latest batch.
     */
    private List<ZjNativeAd> nativeAds;

    public TencentNativeExpressAdList(Activity activity, String posId, ZjNativeExpressAdListListener zjAdListListener) {
        super(activity, posId, zjAdListListener);
    }

    /**
     * A non-positive width or height keeps full width or automatic height, e.g. 0 x 250 gives
     * ADSize(FULL_WIDTH, 250).
     */
    private ADSize buildAdSize(){
        int w = ADSize.FULL_WIDTH,h = ADSize.AUTO_HEIGHT;
        if (size != null){
            if (size.getWidth() > 0){
                w = size.getWidth();
            }
            if (size.getHeight() > 0){
                h = size.getHeight();
            }
        }
        return new ADSize(w,h);
    }

    private void loadAds(){
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getActivity(),buildAdSize(), posId, this);
        VideoOption videoOption = VideoDurationConfig.createVideoOption(isAutoPlay);
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        nativeExpressAD.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        nativeExpressAD.loadAD(adCount);//广告个数
    }

    @Override
    public void loadAd(int count) {
        adCount = count;
        loadAds();
    }

    @Override
    public void onNoAD(AdError error) {
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        nativeAds = new ArrayList<>();
        for (NativeExpressADView expressView : list) {
            if (confirm_dialog) {
                expressView.setDownloadConfirmListener(DownloadConfirm.DownloadConfirmListener);
            }
            // Wrappers receive the activity as their context; rendering is left to the app, which
            // calls each wrapper's render.
            TencentNativeAd nativeAd = new TencentNativeAd(getActivity(), expressView);
            nativeAds.add(nativeAd);
        }
        // Loaded is reported to the base before the list reaches adListener, and the list is
        // delivered only when adListener is set.
        super.onZjAdLoaded();
        if (adListener != null){
            adListener.onZjNativeExpressAd(nativeAds);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        zjAdRenderFail();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        onZjAdShow();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        onZjAdClicked();
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // Here the closed view itself is emptied and hidden, since views from a batch have no
        // shared container.
        if(nativeExpressADView != null && nativeExpressADView.getChildCount() > 0) {
            nativeExpressADView.removeAllViews();
            nativeExpressADView.setVisibility(View.GONE);
            onZjAdClosed();
        }
        // The loop skips entries that are not TencentNativeAd or that hold a different view, and
        // returns silently when none match; any exception, such as a close arriving while
        // nativeAds is still null, is caught and ignored.
        try {
            //找到关闭的广告对应的对象并通知其监听
            Iterator<ZjNativeAd> iterator = nativeAds.iterator();
            ZjNativeAd ad;
            do {
                if(!iterator.hasNext()) {
                    return;
                }
                ad = iterator.next();
            } while(!(ad instanceof TencentNativeAd) || ((TencentNativeAd)ad).expressView != nativeExpressADView);
            // Only the matching wrapper is notified, and only if the app gave it an interaction
            // listener.
            if(((TencentNativeAd)ad).expressListener != null) {
                ((TencentNativeAd)ad).expressListener.onZjAdClose();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        super.setAutoPlay(isAutoPlay);
        // loadAds reads this field for the video option, so the value applies to later loads.
        this.isAutoPlay = isAutoPlay;
    }
}
