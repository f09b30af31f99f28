/*
 * Loads unified native ads for a position and shows one of them in a full-screen layout placed
 * inside the caller's container. The constructor inflates the layout into viewContainer and
 * creates the SDK loader, and loadAd then requests adCount ads, guarded by the loading flag. When
 * ads arrive, one is picked at random and passed through AdHandler, so binding runs on the
 * handler's thread. Binding fills the text, chooses the video or poster look, attaches listeners
 * and starts the video. Ad events go to the inherited adListener, and onResume resumes the last
 * bound ad.
 */
package com.zj.zjsdk.nativead;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.tencent.VideoDurationConfig;
import com.zj.zjsdk.base.express.BaseNativeAdLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NativeFullScreenAd extends BaseNativeAdLoader implements NativeADUnifiedListener {

    protected static final int WHAT_AD_LOADED=0;
    protected static final int MODE_DEFAULT=1;
    protected ZjNativeAdData nativeAdData;

    public MediaView mediaView;
    public RelativeLayout adInfoContainer;
    public ImageView logoImage;
    public ImageView posterImage;
    public TextView titleText;
    public TextView descText;
    public Button downloadButton;
    public NativeAdContainer adContainer;
    /**
     * Created together with the object, so it delivers messages on the Looper of the thread that
     * constructs this loader.
     */
    protected AdHandler handler=new AdHandler(this);
    protected NativeUnifiedAD unifiedAd;
    protected boolean loading;
    protected int adCount=1;

    /**
     * The layout is added to the container before the SDK loader exists, so the container shows
     * the unfilled layout until an ad is bound.
     */
    public NativeFullScreenAd(Activity activity, String posId, ZjExpressFullVideoFeedListener listener, ViewGroup viewGroup) {
        super(activity, posId, null, viewGroup, listener);
        initViews();
        initUnifiedAd();
    }

    /**
     * Same status-to-label mapping as the feed wrapper: status 4 shows progress, so 75 gives
     * "75%", while unlisted statuses and non-app ads keep the default label.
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

    private void bindAdData(NativeUnifiedADData ad) {
        // Keeps a strong reference to the bound ad so that onResume can reach it later.
        this.adData=ad;

        titleText.setText(ad.getTitle());
        descText.setText(ad.getDesc());
        List<View> clickableViews=new ArrayList<>();
        clickableViews.add(downloadButton);
        Log.d(logTag,"ad.getAdPatternType() "+ad.getAdPatternType());
        // Pattern type 2 makes the media view visible and hides the transparent info bar until
        // onVideoStart; any other type shows the poster with a grey info bar.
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
        ad.bindAdToView(activity, adContainer, null, clickableViews);
        bindAdListeners(ad);
        ad.startVideo();
        updateButtonText(downloadButton,ad);
    }

    /**
     * Only exposure, click, error and show reach adListener; the video playback callbacks below
     * just log, apart from revealing the info bar on start.
     */
    private void bindAdListeners(final NativeUnifiedADData ad) {
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(logTag, "onADExposed: " + ad.getTitle());
                if(adListener !=null){
                    adListener.onADExposed();
                }
            }
            @Override
            public void onADClicked() {
                Log.d(logTag, "onADClicked: " + ad.getTitle());
                if(adListener !=null){
                    adListener.onADClicked();
                }
            }
            @Override
            public void onADError(AdError error) {
                Log.d(logTag, "onADError error code :"
                        + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                if(adListener !=null){
                    adListener.onZjAdError(new ZjAdError(error.getErrorCode(),error.getErrorMsg()));
                }
            }

            @Override
            public void onADStatusChanged() {
                updateButtonText(downloadButton,ad);
            }
        });

        // bind video data
        if (ad.getAdPatternType() == 2) {
            // Same options as the feed wrapper, except that the detail page hides the custom
            // control bar.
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
                    .setEnableUserControl(false)
                    .build();

            ad.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d(logTag, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    // Show is reported when the video starts loading; exposure is reported
                    // separately through onADExposed.
                    if(adListener !=null){
                        adListener.onAdShow();
                    }
                    Log.d(logTag, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Log.d(logTag, "onVideoReady ");
                }

                @Override
                public void onVideoLoaded(int i) {
                    Log.d(logTag, "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    Log.d(logTag, "onVideoStart ");
                    // Reveals the info bar that bindAdData hid for the video layout, once playback
                    // begins.
                    adInfoContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onVideoPause() {
                    Log.d(logTag, "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    Log.d(logTag, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(logTag, "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError error) {
                    Log.d(logTag, "onVideoError: ");
                }

                @Override
                public void onVideoStop() {
                    Log.d(logTag, "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    Log.d(logTag, "onVideoClicked");
                }
            });
            //声音默认开启
            ad.setVideoMute(false);
        }
    }

    View adView;
    String logTag="test";
    private void initViews() {
        // Inflated against viewContainer with attachToRoot false so the layout params come from
        // the container; the view is then added by hand below.
        adView= LayoutInflater.from(activity).inflate(R.layout.zj_native_unified_ad_full_screen,viewContainer,false);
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
        // Clears the container so it holds only this ad; without a container the view stays
        // detached here.
        if(null!=viewContainer){
            viewContainer.removeAllViews();
            viewContainer.addView(adView);
        }

    }
    protected void initUnifiedAd() {
        unifiedAd = new NativeUnifiedAD(activity, posId, this);
        unifiedAd.setMinVideoDuration(VideoDurationConfig.MIN_VIDEO_DURATION);
        unifiedAd.setMaxVideoDuration(VideoDurationConfig.MAX_VIDEO_DURATION);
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
        // The count is stored even if the following loadAd returns early, so it applies to the
        // next request.
        this.adCount=adCount;
        loadAd();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        loading=false;
        // One ad is chosen at random from the result: for 3 ads, nextInt(3) gives 0, 1 or 2. A
        // null or empty result only clears the loading flag.
        if(ads!=null&&ads.size()>0){
            Random random = new Random();
            int r=random.nextInt(ads.size());
            // Posted through the handler instead of binding directly, so the view work runs on the
            // handler's thread.
            Message msg=Message.obtain();
            msg.what=WHAT_AD_LOADED;
            msg.obj=ads.get(r);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        loading=false;
        if(adListener !=null){
            adListener.onZjAdError(new ZjAdError(error.getErrorCode(),error.getErrorMsg()));
        }
    }

    /**
     * Static with a weak owner reference, so pending messages do not keep the loader alive; a
     * message that arrives after the owner has been collected is dropped.
     */
    protected static class AdHandler extends Handler{
        // 弱引用持有广告加载器
        WeakReference<NativeFullScreenAd> ownerRef;

        public AdHandler(NativeFullScreenAd owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.what==WHAT_AD_LOADED){
                NativeUnifiedADData ad= (NativeUnifiedADData) msg.obj;
                NativeFullScreenAd owner=ownerRef.get();
                if(owner!=null){
                    owner.bindAdData(ad);
                }
            }
        }
    }
    /**
     * Last bound ad; it is null until the first bind, and in that case onResume does nothing.
     */
    NativeUnifiedADData adData;
    @Override
    public void onResume() {
        if (adData != null) {
            adData.resume();
        }
    }
}
