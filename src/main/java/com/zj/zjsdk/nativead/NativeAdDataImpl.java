/*
 * Adapts one NativeUnifiedADData to the core NativeAdData interface. Most getters pass straight
 * through to the ad. The two listener setters wrap the Zj listeners in the library's listener
 * types, turning each AdError into a ZjAdError with the same code and message. bindAdToView and
 * bindMediaView unwrap the Zj containers by casting their getContainer() views, so they expect the
 * containers that NativeAdContainerView and MediaViewContainer provide.
 */
package com.zj.zjsdk.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdk.core.nativead.NativeAdData;

import java.util.List;

public class NativeAdDataImpl implements NativeAdData {
    private NativeUnifiedADData adData;
    /**
     * Only stored here; the wrapped callbacks use the listener that was passed into
     * setNativeAdEventListener.
     */
    private ZjNativeAdEventListener eventListener;
    private ZjNativeAdMediaListener mediaListener;

    NativeAdDataImpl(NativeUnifiedADData adData){
        this.adData = adData;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer containerView, FrameLayout.LayoutParams params, List<View> clickableViews) {
        // The container's getContainer() must be a NativeAdContainer, or the cast throws
        // ClassCastException. params is passed through unchanged and may be null.
        adData.bindAdToView(context, (NativeAdContainer) containerView.getContainer(), params, clickableViews);
    }

    @Override
    public void bindMediaView(ZjMediaView containerView, ZjNativeAdMediaListener listener) {
        this.mediaListener = listener;
        // Unlike FullScreenAdView, autoplay here runs with sound. The other options match it: a
        // cover, a progress bar, a detail page on click, and no user controls.
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        builder.setAutoPlayMuted(false);
        builder.setDetailPageMuted(false);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);  //设置是否需要显示视频的进度条
        builder.setEnableDetailPage(true); //设置视频点击是否启动视频详情页
        builder.setEnableUserControl(false);
        VideoOption videoOption = builder.build();
        // Each callback checks the captured listener, so passing null binds the video with no
        // forwarding.
        adData.bindMediaView((MediaView)containerView.getContainer(), videoOption, new NativeADMediaListener(){
            @Override
            public void onVideoInit() {
                if(listener!=null){
                    listener.onZjVideoInit();
                }
            }

            @Override
            public void onVideoLoading() {
                if(listener!=null){
                    listener.onZjVideoLoading();
                }
            }

            @Override
            public void onVideoReady() {
                if(listener!=null){
                    listener.onZjVideoReady();
                }
            }

            @Override
            public void onVideoLoaded(int i) {
                if(listener!=null){
                    // The load value from the library is forwarded unchanged.
                    listener.onZjVideoLoaded(i);
                }
            }

            @Override
            public void onVideoStart() {
                if(listener!=null){
                    listener.onZjVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if(listener!=null){
                    listener.onZjVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if(listener!=null){
                    listener.onZjVideoResume();
                }
            }

            @Override
            public void onVideoCompleted() {
                if(listener!=null){
                    listener.onZjVideoCompleted();
                }
            }

            @Override
            public void onVideoStop() {
                if(listener!=null){
                    listener.onZjVideoStop();
                }
            }

            @Override
            public void onVideoClicked() {
                if(listener!=null){
                    listener.onZjVideoClicked();
                }
            }

            @Override
            public void onVideoError(AdError adError) {
                if(listener!=null){
                    // The library error is converted keeping its code and message, so callers see
                    // the same values as the library reports.
                    listener.onZjVideoError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
                }
            }
        });
    }



    @Override
    public void destroy() {
        // Releases the wrapped ad; resume() forwards the same way.
        if(adData!=null){
            adData.destroy();
        }
    }

    @Override
    public int getAdPatternType() {
        return adData.getAdPatternType();
    }

    @Override
    public double getAppPrice() {
        return adData.getAppPrice();
    }

    @Override
    public int getAppScore() {
        return adData.getAppScore();
    }

    @Override
    public int getAppStatus() {
        // The same status code that FeedFullVideoAdImpl maps to button labels, such as 4 for a
        // download in progress.
        return adData.getAppStatus();
    }

    @Override
    public String getCTAText() {
        return adData.getCTAText();
    }

    @Override
    public String getDesc() {
        return adData.getDesc();
    }

    @Override
    public long getDownloadCount() {
        return adData.getDownloadCount();
    }

    @Override
    public int getECPM() {
        return adData.getECPM();
    }

    @Override
    public String getECPMLevel() {
        return adData.getECPMLevel();
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public List<String> getImgList() {
        return adData.getImgList();
    }

    @Override
    public String getImgUrl() {
        return adData.getImgUrl();
    }

    @Override
    public int getPictureHeight() {
        return adData.getPictureHeight();
    }

    @Override
    public int getPictureWidth() {
        return adData.getPictureWidth();
    }

    @Override
    public int getProgress() {
        return adData.getProgress();
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public int getVideoDuration() {
        return adData.getVideoDuration();
    }

    @Override
    public boolean isAppAd() {
        return adData.isAppAd();
    }

    @Override
    public void resume() {
        if(adData!=null){
            adData.resume();
        }
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener eventListener) {
        this.eventListener = eventListener;
        // Each library event is mapped to one Zj callback: exposure to onZjAdShown, click to
        // onZjAdClicked, error to onZjAdError, and status change to onZjAdStatusChanged.
        adData.setNativeAdEventListener(new NativeADEventListener(){

            @Override
            public void onADExposed() {
                if(eventListener!=null){
                    eventListener.onZjAdShown();
                }

            }

            @Override
            public void onADClicked() {
                if(eventListener!=null){
                    eventListener.onZjAdClicked();
                }
            }

            @Override
            public void onADError(AdError adError) {
                if(eventListener!=null){
                    eventListener.onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
                }
            }

            @Override
            public void onADStatusChanged() {
                if(eventListener!=null){
                    eventListener.onZjAdStatusChanged();
                }
            }
        });
    }
}
