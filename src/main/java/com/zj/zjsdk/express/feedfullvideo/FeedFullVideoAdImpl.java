/*
 * Wraps one loaded native unified ad as a full-screen express ad. The constructor registers this
 * object as the ad's event listener and builds a FullScreenAdView bound to the ad data. render()
 * then reports success or failure to the interaction listener. Exposure and click events from the
 * ad are passed to that listener along with the same view. Status changes relabel the view's
 * download button from the ad's app status. The interaction listener has to be set before render()
 * or before events arrive, or they are silently dropped.
 */
package com.zj.zjsdk.express.feedfullvideo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

public class FeedFullVideoAdImpl implements ZjExpressFeedFullVideoAd, NativeADEventListener {
    private NativeUnifiedADData adData;
    Activity activity;
    FullScreenAdView adView;
    FeedFullVideoAdInteractionListener interactionListener;
    /**
     * Public so the loader can set it after construction; when it is null, render() reports the
     * view's own measured size instead.
     */
    public ZjSize viewSize;

    FeedFullVideoAdImpl(NativeUnifiedADData adData, Activity activity){
        this.adData = adData;
        // Registering in the constructor routes exposure, click and status events to this object
        // from the moment it exists.
        adData.setNativeAdEventListener(this);
        this.activity = activity;
        // In a freshly constructed object adView is still null here, so every instance builds and
        // binds its own view.
        if(adView == null){
            adView = new FullScreenAdView(this.activity);
            adView.bindData(adData);
        }
    }

    /**
     * Builds and binds the full-screen view as the two-argument constructor does, and keeps the
     * size that render() reports.
     */
    FeedFullVideoAdImpl(NativeUnifiedADData adData, Activity activity, ZjSize viewSize){
        this(adData, activity);
        this.viewSize = viewSize;
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {

    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {

    }

    @Override
    public void render(ViewGroup container) {
        if(container != null){
            container.addView(getExpressAdView());
        }
    }

    @Override
    public void render() {
        // Success needs both the data and the view. Without a viewSize the view's own size is
        // reported.
        if(this.adData != null && adView != null){
            if (this.interactionListener != null) {
                // Example: with viewSize 720x1280 the listener gets 720 and 1280 even before
                // layout, when adView.getWidth() and getHeight() would still be 0.
                this.interactionListener.onRenderSuccess(this.adView, viewSize != null ? viewSize.getWidth() : adView.getWidth(),
                        viewSize != null ? viewSize.getHeight() : adView.getHeight());
            }
        } else {
            if (this.interactionListener != null) {
                // Missing ad data is reported as 45630; any other failure is reported as 45631.
                // Both pass a null view.
                if(this.adData == null){
                    this.interactionListener.onRenderFail(null, new ZjAdError(45630, "广告数据为空！"));
                } else {
                    this.interactionListener.onRenderFail(null, new ZjAdError(45631, "渲染失败！"));
                }
            }
        }
    }

    @Override
    public View getExpressAdView() {
        return adView;
    }

    @Override
    public void onResume(){
        if(adData != null){
            adData.resume();
        }
    }

    @Override
    public void onDestroy(){
        if(adData != null){
            adData.destroy();
        }
    }

    @Override
    public void onADExposed() {
        if(interactionListener != null){
            // The second argument is always 0 from this class, for both show and click.
            interactionListener.onAdShow(adView, 0);
        }
    }

    @Override
    public void onADClicked() {
        if(interactionListener != null){
            interactionListener.onAdClicked(adView, 0);
        }
    }

    @Override
    public void onADError(AdError error) {

    }

    @Override
    public void onADStatusChanged() {
        // Called whenever the ad's app status changes, so the button text follows download
        // progress.
        updateButtonText();
    }

    private void updateButtonText(){
        // Ads that are not app ads always get the same label as an unknown status. App ads are
        // switched on getAppStatus().
        if(!adData.isAppAd()){
            adView.downloadButton.setText("浏览");
            return;
        }
        switch (adData.getAppStatus()){
            case 0:
                adView.downloadButton.setText("下载");
                break;
            case 1:
                adView.downloadButton.setText("启动");
                break;
            case 2:
                adView.downloadButton.setText("更新");
                break;
            case 4:
                // Status 4 shows the download progress, e.g. a progress of 37 becomes "37%".
                adView.downloadButton.setText(adData.getProgress() + "%");
                break;
            case 8:
                adView.downloadButton.setText("安装");
                break;
            case 16:
                adView.downloadButton.setText("下载失败，重新下载");
                break;
            default:
                adView.downloadButton.setText("浏览");
                break;
        }
    }

}
