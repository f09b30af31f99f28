/*
 * Full-screen layout for a single native ad. The constructor inflates the layout and looks up its
 * child views. bindData fills in the title and description, switches between the poster and the
 * media view by pattern type, and registers the button, title and description as click targets.
 * For pattern type 2 it then binds video playback. For video ads the info container stays hidden
 * until playback starts; other ads show it at once over a gray background.
 */
package com.zj.zjsdk.express.feedfullvideo;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;

import java.util.ArrayList;
import java.util.List;

public class FullScreenAdView extends FrameLayout {
    private static final String TAG = FullScreenAdView.class.getSimpleName();
    View contentView;
    public MediaView mediaView;
    public RelativeLayout infoContainer;
    public ImageView posterView;
    public TextView titleView;
    public TextView descView;
    public ImageView logoView;
    public Button downloadButton;
    public NativeAdContainer adContainer;
    public CheckBox muteCheckBox;
    public VideoView videoView;
    public ImageView videoCover;

    /**
     * Kept from the latest bindData call.
     */
    NativeUnifiedADData adData;

    FullScreenAdView(Context context) {
        super(context);
        // Inflating with a null root ignores the root element's own layout attributes; addView
        // below gives it FrameLayout's default params instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.zj_native_unified_ad_full_screen, null);
        mediaView = contentView.findViewById(R.id.zj_gdt_media_view);
        infoContainer = contentView.findViewById(R.id.zj_ad_info_container);
        logoView = contentView.findViewById(R.id.zj_img_logo);
        posterView = contentView.findViewById(R.id.zj_img_poster);
        titleView = contentView.findViewById(R.id.zj_text_title);
        descView = contentView.findViewById(R.id.zj_text_desc);
        downloadButton = contentView.findViewById(R.id.zj_btn_download);
        adContainer = contentView.findViewById(R.id.zj_native_ad_container);
        addView(contentView);
    }

    /**
     * Acts only for pattern type 2, the same check bindData uses. Autoplay always runs muted, with
     * sound in the detail page, a cover image and a progress bar; a click opens the detail page
     * and user controls are off.
     */
    private void setAdListener(NativeUnifiedADData nativeADData){
        if(nativeADData.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(true);
            builder.setDetailPageMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);  //设置是否需要显示视频的进度条
            builder.setEnableDetailPage(true); //设置视频点击是否启动视频详情页
            builder.setEnableUserControl(false);
            VideoOption videoOption = builder.build();
            // Every callback only logs, except onVideoStart, which reveals the info panel.
            nativeADData.bindMediaView(mediaView, videoOption, new NativeADMediaListener(){
                @Override
                public void onVideoInit() {
                    Log.d(TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    Log.d(TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Log.d(TAG, "onVideoReady ");
                }

                @Override
                public void onVideoLoaded(int i) {
                    Log.d(TAG, "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart ");
                    // Shows the info container that bindData hid for video ads, so title and
                    // description appear once playback begins.
                    infoContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted: ");
                }

                @Override
                public void onVideoStop() {
                    Log.d(TAG, "onVideoStop");
                }


                @Override
                public void onVideoClicked() {
                    Log.d(TAG, "onVideoClicked");
                }

                @Override
                public void onVideoError(AdError adError) {
                    Log.d(TAG, "onVideoError: ");
                }
            });
            // Turns sound on right after binding, even though autoplay was configured muted.
            nativeADData.setVideoMute(false);
        }
    }

    /**
     * FeedFullVideoAdImpl calls this once, right after construction. The click setup happens
     * before the video binding in setAdListener.
     */
    void bindData(NativeUnifiedADData adData) {
        this.adData = adData;
        titleView.setText(adData.getTitle());
        descView.setText(adData.getDesc());
        // Only these three views are registered as click targets; the media view is not in the
        // list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(downloadButton);
        clickableViews.add(titleView);
        clickableViews.add(descView);
        if(adData.getAdPatternType() == 2){ // 视频广告
            // INVISIBLE rather than GONE keeps the hidden views' space in the layout.
            posterView.setVisibility(INVISIBLE);
            downloadButton.setVisibility(INVISIBLE);
            mediaView.setVisibility(VISIBLE);
            // A transparent background lets the video show through the info panel once it appears.
            infoContainer.setBackgroundColor(Color.parseColor("#00000000"));
            infoContainer.setVisibility(GONE);
        } else {
            posterView.setVisibility(VISIBLE);
            mediaView.setVisibility(INVISIBLE);
            infoContainer.setBackgroundColor(Color.parseColor("#999999"));
            infoContainer.setVisibility(VISIBLE);
        }
        // Passing null layout params leaves the library's own placement of its overlay inside
        // adContainer.
        adData.bindAdToView(getContext(), adContainer, null, clickableViews);
        setAdListener(adData);
    }
}
