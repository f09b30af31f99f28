/*
 * Wraps one loaded unified native ad as a full-screen feed video ad. The constructor inflates the
 * full-screen layout and then fills it from the ad: it registers the download button as clickable,
 * attaches event and media listeners and starts the video. Both the ad and the activity are held
 * through weak references, so every use goes through getAdData or getActivity and may see null.
 * SDK callbacks go to the interaction listener (click, error, show) and to the video play listener
 * (start, pause, resume, complete, error). Both listener fields are read only when a callback
 * fires, so they can be set after construction.
 */
package com.zj.zjsdk.nativead;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NativeFeedFullVideoAdData implements ZjExpressFeedFullVideoAd {

    /**
     * Receives click, show, render-success and error callbacks; it stays null until
     * setExpressInteractionListener is called, and every use checks for null.
     */
    ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener;

    /**
     * Receives playback events from the media listener, which is bound only when the ad's pattern
     * type is 2; for other types this listener is never called.
     */
    ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener;

    /**
     * Weak, so this wrapper does not keep the SDK ad object or the activity alive; once either is
     * collected, the getters return null and the lifecycle calls do nothing.
     */
    WeakReference<NativeUnifiedADData> adDataRef;
    WeakReference<Activity> activityRef;

    /**
     * Order matters: both references must be set before initViews, which inflates with the
     * activity, and initViews must run before bindAdData, which writes into the views it looks up.
     */
    NativeFeedFullVideoAdData(Activity activity,NativeUnifiedADData nativeAdData) {
        adDataRef=new WeakReference<NativeUnifiedADData>(nativeAdData);
        activityRef=new WeakReference<Activity>(activity);
        initViews();
        bindAdData(getAdData());
    }


    private static final String LOG_TAG = "test";

    public MediaView mediaView;
    public RelativeLayout adInfoContainer;
    public ImageView logoImage;
    public ImageView posterImage;
    public TextView titleText;
    public TextView descText;
    public Button downloadButton;
    public NativeAdContainer adContainer;


    /**
     * Maps the app status to the button label; non-app ads and any status not listed keep the
     * default label. For status 4 the label is the download progress, so progress 42 gives "42%".
     * Called once at bind time and again on every status change.
     */
    public static void updateButtonText(Button btn, NativeUnifiedADData ad) {
        String txt = "浏览";
        if(ad.isAppAd()){
            switch (ad.getAppStatus()){
                case 0:txt = "下载";break;
                case 1:txt = "启动";break;
                case 2:txt = "更新";break;
                case 4:txt = ad.getProgress()+"%" ;break;
                case 8:txt = "安装";break;
                case 16:txt = "下载失败，重新下载";break;
            }
        }
        btn.setText(txt);
    }

    /**
     * Does nothing when the weakly held ad has already been collected; otherwise the download
     * button is the only view passed to the SDK as clickable.
     */
    private void bindAdData(NativeUnifiedADData ad) {
        if(ad!=null){
            titleText.setText(ad.getTitle());
            descText.setText(ad.getDesc());
            List<View> clickableViews=new ArrayList<>();
            clickableViews.add(downloadButton);
            Log.d(LOG_TAG,"ad.getAdPatternType() "+ad.getAdPatternType());
            // Pattern type 2 shows the media view and hides the info bar, which onVideoStart
            // reveals again; every other type shows the poster with a grey info bar.
            if(ad.getAdPatternType()== 2){
                posterImage.setVisibility(View.INVISIBLE);
                mediaView.setVisibility(View.VISIBLE);
                adInfoContainer.setBackgroundColor(Color.parseColor("#00000000"));
                adInfoContainer.setVisibility(View.GONE);
            }else{
                posterImage.setVisibility(View.VISIBLE);
                mediaView.setVisibility(View.INVISIBLE);
                adInfoContainer.setBackgroundColor(Color.parseColor("#999999"));
                adInfoContainer.setVisibility(View.VISIBLE);
            }
            ad.bindAdToView(getActivity(), adContainer, null, clickableViews);
            bindAdListeners(ad);
            ad.startVideo();
            updateButtonText(downloadButton,ad);
        }

    }

    /**
     * Root of the inflated layout; render(ViewGroup) adds this view, and the show and error
     * callbacks report it as the ad view.
     */
    View adView;
    private void initViews() {
        // Inflated with no parent, so the view stays detached until render(ViewGroup) attaches it.
        adView= LayoutInflater.from(getActivity()).inflate(R.layout.zj_native_unified_ad_full_screen,null);

        mediaView = adView.findViewById(R.id.zj_gdt_media_view);
        adInfoContainer =  adView.findViewById(R.id.zj_ad_info_container);
        // ad logo
        logoImage = adView.findViewById(R.id.zj_img_logo);
        // poster
        posterImage = adView.findViewById(R.id.zj_img_poster);
        // text
        titleText = adView.findViewById(R.id.zj_text_title);
        descText = adView.findViewById(R.id.zj_text_desc);
        // download button
        downloadButton = adView.findViewById(R.id.zj_btn_download);
        adContainer = adView.findViewById(R.id.zj_native_ad_container);
    }
    /**
     * Ad events are forwarded to the interaction listener, while the video options and media
     * listener are set up only for pattern type 2.
     */
    private void bindAdListeners(final NativeUnifiedADData ad) {
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(LOG_TAG, "onADExposed: " + ad.getTitle());
            }
            @Override
            public void onADClicked() {
                Log.d(LOG_TAG, "onADClicked: " + ad.getTitle());

                if(interactionListener!=null){
                    interactionListener.onAdClicked(mediaView,ad.getAdPatternType());
                }
            }
            @Override
            public void onADError(AdError error) {
                Log.d(LOG_TAG, "onADError error code :"
                        + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                if(interactionListener !=null){
                    // The SDK error code and message are copied unchanged into a ZjAdError.
                    interactionListener.onRenderFail(adView,new ZjAdError(error.getErrorCode(),error.getErrorMsg()));
                }
            }

            @Override
            public void onADStatusChanged() {
                // Keeps the button label in step with download and install progress.
                updateButtonText(downloadButton,ad);
            }
        });

        // bind video data
        if (ad.getAdPatternType() == 2) {
            // Auto-plays muted in the feed with a cover image and progress bar; the detail page
            // plays with sound and shows the user control bar.
            VideoOption videoOption = new VideoOption.Builder()
                    // setAutoPlayPolicy 自动播放策略
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    // setAutoPlayMuted设置自动播放是否静音，可选值true 或 false
                    .setAutoPlayMuted(true)
                    // setDetailPageMuted详情页是否静音
                    .setDetailPageMuted(false)
                    // setNeedCoverImage 自动播放时是否需要封面图
                    .setNeedCoverImage(true)
                    // setNeedProgressBar 是否需要进度条
                    .setNeedProgressBar(true)
                    // setEnableDetailPage 点击后是否展示详情页
                    .setEnableDetailPage(true)
                    // setEnableUserControl 详情页是否展示自定义控制栏
                    .setEnableUserControl(true)
                    .build();

            ad.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d(LOG_TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    if(interactionListener !=null){
                        // The show callback fires when the video starts loading, so ads that are
                        // not pattern type 2 never report a show from this wrapper.
                        interactionListener.onAdShow(adView, ad.getAdPatternType());
                    }
                    Log.d(LOG_TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Log.d(LOG_TAG, "onVideoReady ");
                }

                @Override
                public void onVideoLoaded(int i) {
                    Log.d(LOG_TAG, "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    Log.d(LOG_TAG, "onVideoStart ");
                    // Reveals the info bar that bindAdData hid for the video layout, once playback
                    // actually begins.
                    adInfoContainer.setVisibility(View.VISIBLE);
                    if(videoPlayListener!=null){
                        videoPlayListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    Log.d(LOG_TAG, "onVideoPause: ");
                    if(videoPlayListener!=null){
                        videoPlayListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    Log.d(LOG_TAG, "onVideoResume: ");
                    if(videoPlayListener!=null){
                        videoPlayListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(LOG_TAG, "onVideoCompleted: ");
                    if(videoPlayListener!=null){
                        videoPlayListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    Log.d(LOG_TAG, "onVideoError: ");
                    if(videoPlayListener!=null){
                        videoPlayListener.onVideoError(new ZjAdError(error.getErrorCode(),error.getErrorMsg()));
                    }
                }

                @Override
                public void onVideoStop() {
                    Log.d(LOG_TAG, "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    Log.d(LOG_TAG, "onVideoClicked");
                }
            });
            //声音默认开启
            ad.setVideoMute(false);
        }
    }

    /**
     * Returns null when the reference is unset or the ad has been collected, so callers must check
     * the result.
     */
    protected NativeUnifiedADData getAdData(){
        if(null!=adDataRef){
            return adDataRef.get();
        }
        return null;
    }

    protected Activity getActivity(){
        if(null!=activityRef){
            return activityRef.get();
        }
        return null;
    }
    /**
     * Destroys the SDK ad if it is still reachable; otherwise nothing happens.
     */
    @Override
    public void onDestroy() {

        if (null!=getAdData()) {
            getAdData().destroy();
        }
    }

    /**
     * Resumes the SDK ad if it is still reachable; otherwise nothing happens.
     */
    @Override
    public void onResume() {
        if (null!=getAdData()) {
            getAdData().resume();
        }
    }

    /**
     * Replaces any earlier listener; the registered callbacks read this field each time they fire,
     * so the new listener takes effect immediately.
     */
    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener feedAdInteractionListener){
        interactionListener=feedAdInteractionListener;
    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener videoPlayListener) {
        this.videoPlayListener=videoPlayListener;
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    /**
     * Reports success with a fixed width of 1080 and height of 1920 instead of measuring adView.
     */
    @Override
    public void render() {
        if(interactionListener !=null){
            //TODO 返回实际大小
            interactionListener.onRenderSuccess(adView,1080, 1920);
        }
    }

    /**
     * Clears the parent first so it holds only this ad's view; a null parent is ignored.
     */
    @Override
    public void render(ViewGroup adParent) {
        if(adParent!=null){
            adParent.removeAllViews();
            adParent.addView(adView);
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean b) {

    }
}
