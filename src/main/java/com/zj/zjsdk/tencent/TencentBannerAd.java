/*
 * Shows a Tencent unified banner inside a container given by the caller and reports its events
 * through BaseBannerAd. Each constructor creates the banner view with this object as its listener.
 * Receive, no-ad, exposure, click and close events therefore come back through the listener
 * methods below, which forward them to the matching onZjAd* calls. The view joins a container
 * either in the constructor or later in setBannerContainer. loadAD and setRefresh call the base
 * class first and then the view.
 */
package com.zj.zjsdk.tencent;

import android.app.Activity;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.adapter.tencent.download.DownloadConfirm;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.base.BaseBannerAd;

/**
 * Banner广告处理
 */

public class TencentBannerAd extends BaseBannerAd implements UnifiedBannerADListener{

    /**
     * 广告组件
     */
    private final UnifiedBannerView bannerView;

    /**
     * Without a container, the view is created but attached only once setBannerContainer supplies
     * one.
     */
    public TencentBannerAd(Activity activity, String posId, ZjBannerAdListener listener) {
        super(activity, posId,listener);
        bannerView = new UnifiedBannerView(activity, posId, this);
    }

    public TencentBannerAd(Activity activity, String posId, ZjBannerAdListener listener, ViewGroup bannerContainer) {
        super(activity, posId, listener,bannerContainer);
        bannerView = new UnifiedBannerView(activity, posId, this);
        addBannerToContainer();
    }

    /**
     * Does nothing when no container is set; otherwise it empties the container so the banner is
     * its only child.
     */
    private void addBannerToContainer(){
        if (bannerContainer != null){
            bannerContainer.removeAllViews();
            if (bannerView != null) {
                // A banner moved from an earlier container leaves that one first.
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                bannerContainer.addView(bannerView, createLayoutParams());
            }
        }
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // Width is the full display width in pixels and height is width / 6.4 rounded, e.g. 1080
        // px gives 168.75, rounded to 169 px.
        return new FrameLayout.LayoutParams(size.x, Math.round(size.x / 6.4f));
    }

    @Override
    public void loadAD() {
        super.loadAD();
        // The result arrives later through onADReceive or onNoAD.
        bannerView.loadAD();
    }

    @Override
    public void onADClicked() {
        onZjAdClicked();
    }

    @Override
    public void onADCloseOverlay() {

    }

    @Override
    public void onADClosed() {
        onZjAdClosed();
    }

    @Override
    public void onADExposure() {
        onZjAdShow();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADReceive() {
        onZjAdLoaded();
        // The download confirmation listener is attached only after an ad is received, and only
        // when confirm_dialog is set.
        if (confirm_dialog) {
            bannerView.setDownloadConfirmListener(DownloadConfirm.DownloadConfirmListener);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void refreshBanner() {
    }

    @Override
    public void setBannerContainer(ViewGroup bannerContainer) {
        super.setBannerContainer(bannerContainer);
        addBannerToContainer();
    }

    @Override
    public void setRefresh(int seconds) {
        super.setRefresh(seconds);
        bannerView.setRefresh(seconds);
    }
}
