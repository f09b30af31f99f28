/*
 * Loads one Bytedance express native ad and puts its rendered view into the container given at
 * construction, passing the SDK's callbacks on as the base class's onZj* events. loadAd empties
 * the container, checks the shared AdNativeHolder, builds a one-ad slot sized from the ZjSize, and
 * sends the request with this object as load listener. On load the same object becomes the ad's
 * interaction and dislike listener and render() is started. A successful render fills the
 * container. Load errors, render failures and a dislike choice become error or close events.
 */
package com.zj.zjsdk.adapter.bytedance;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.base.BaseNativeAd;

import java.util.List;

public class BytedanceNativeExpressAd extends BaseNativeAd implements
        TTAdDislike.DislikeInteractionCallback,
        TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener {

    private static final String TAG=BytedanceNativeExpressAd.class.getSimpleName();
    /**
     * Ad from the latest successful load; each new load replaces it.
     */
    private TTNativeExpressAd expressAd;
    private final AdNativeHolder sdkManager;

    private long renderTime;

    public BytedanceNativeExpressAd(Activity activity, String posId, ZjNativeExpressAdListener listener, ViewGroup container) {
        super(activity,posId,listener,container);
        sdkManager =AdNativeHolder.create(activity);
    }

    private void requestAd(){
        // Emptied first so a view from an earlier load does not stay on screen while the new
        // request runs or after it fails.
        removeAdViews();
        if (!sdkManager.initAdNative(getActivity())) {
            onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }

        float[]sizes=getExpressSize();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(sizes[0], sizes[1])
                .build();

        // When the base flag confirm_dialog is set, the built slot's download type is forced to
        // the popup type.
        if (confirm_dialog) {
            adSlot.setDownloadType(TTAdConstant.DOWNLOAD_TYPE_POPUP);  // 强制一下
        }

        sdkManager.adNative.loadNativeExpressAd(adSlot, this);
    }

    private float[] getExpressSize(){
        float[]sizes=new float[2];
        // With no size set both entries stay 0f, so the SDK is offered 0 x 0; a 360 x 250 ZjSize
        // gives {360f, 250f}.
        if (this.size!=null){
            sizes[0]=this.size.getWidth();
            sizes[1]=this.size.getHeight();
        }
        return sizes;
    }

    private void removeAdViews(){
        // A null container is skipped, and an empty one needs no work.
        if (container!=null&& container.getChildCount()>0){
            container.removeAllViews();
        }
    }

    @Override
    public void loadAd() {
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
        // Loaded is reported before rendering starts, so the view only reaches the container
        // later, in onRenderSuccess.
        super.onZjAdLoaded();

        // Only the first ad is used, since the slot asks for one.
        expressAd=list.get(0);
        expressAd.setExpressInteractionListener(this);
        expressAd.setDislikeCallback(getActivity(),this);

        renderTime=System.currentTimeMillis();
        expressAd.render();
    }

    @Override
    public void onError(int i, String s) {
        removeAdViews();
        super.onZjAdError(new ZjAdError(i,s));
    }

    /**
     * A dislike choice removes the ad view and is reported as a close; the reason arguments are
     * not passed on.
     */
    @Override
    public void onSelected(int i, String adReasonRaw, boolean b) {
        removeAdViews();
        super.onZjAdClosed();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Emptied again right before adding so the container holds only this rendered view.
        removeAdViews();
        container.addView(view);
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        super.onZjAdError(new ZjAdError(i,s));
    }

    @Override
    public void onCancel() {}
    @Override
    public void onShow(){

    }

    @Override
    public void onAdClicked(View view, int type) {
        super.onZjAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        super.onZjAdShow();
    }
}
