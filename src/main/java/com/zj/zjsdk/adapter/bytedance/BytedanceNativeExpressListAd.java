/*
 * Requests up to three Bytedance express native ads at once and hands them to the list listener,
 * each wrapped as an ExpressFeedAd. loadAd(count) caps the count. requestAd then checks the
 * AdNativeHolder and builds a slot sized from the ZjSize. On load, every returned ad gets this
 * object as interaction listener and starts rendering, so clicks, shows and render failures from
 * any of them reach the same base events. No views are placed here; the listener gets the wrapped
 * list after onZjAdLoaded.
 */
package com.zj.zjsdk.adapter.bytedance;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.base.BaseNativeListAd;

import java.util.ArrayList;
import java.util.List;

public class BytedanceNativeExpressListAd extends BaseNativeListAd
        implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {

    /**
     * Ad count for the next request; loadAd(int) sets it before each request.
     */
    private int adCount=1;
    private final AdNativeHolder sdkManager;

    public BytedanceNativeExpressListAd(Activity activity, String posId, ZjNativeExpressAdListListener adListener) {
        super(activity, posId, adListener);
        sdkManager = AdNativeHolder.create(activity);
    }

    private void requestAd() {
        if (!sdkManager.initAdNative(getActivity())) {
            onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }

        float[] sizes = getExpressSize();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(sizes[0], sizes[1])
                .build();

        if (confirm_dialog) {
            adSlot.setDownloadType(TTAdConstant.DOWNLOAD_TYPE_POPUP);  // 强制一下
        }

        sdkManager.adNative.loadNativeExpressAd(adSlot, this);
    }

    private float[] getExpressSize() {
        float[] sizes = new float[2];
        // With no size set the slot is offered 0 x 0.
        if (this.size != null) {
            sizes[0] = this.size.getWidth();
            sizes[1] = this.size.getHeight();
        }
        return sizes;
    }

    /**
     * Counts above three are lowered: 5 becomes 3, while 2 stays 2. Values of three or less,
     * including 0 or negatives, are passed on unchanged.
     */
    @Override
    public void loadAd(int count) {
        // at most 3 ads per request
        adCount = count > 3 ? 3 : count;
        this.requestAd();
    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty result is reported as an error.
        if (list==null||list.size()==0){
            super.onZjAdError(new ZjAdError(99879,"没有拉取到广告"));
            return;
        }

        List<ZjNativeAd> successAds=new ArrayList<>();
        // All ads share this listener, so a click or show event does not tell which ad it came
        // from.
        for (TTNativeExpressAd ad : list){
            ad.setExpressInteractionListener(this);
            ad.render();
            successAds.add(new ExpressFeedAd(getActivity(), ad));
        }

        // Loaded is reported even when no listener is set; in that case the wrapped ads are built
        // but never delivered.
        super.onZjAdLoaded();

        if (adListener!=null){
            adListener.onZjNativeExpressAd(successAds);
        }
    }

    /**
     * A successful render raises no event here; only render failures are reported.
     */
    @Override
    public void onRenderSuccess(View view, float v, float v1) {}

    @Override
    public void onAdClicked(View view, int i) {
        super.onZjAdClicked();
    }

    @Override
    public void onAdShow(View view, int i) {
        super.onZjAdShow();
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        super.onZjAdError(new ZjAdError(i,s));
    }

    @Override
    public void onError(int i, String s) {
        super.onZjAdError(new ZjAdError(i,s));
    }
}
