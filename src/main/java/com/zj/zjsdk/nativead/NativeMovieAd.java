/*
 * Loads one Tencent unified native ad, shows it in its own inflated layout inside the given
 * container, and runs a skip countdown over it. The constructor creates the SDK loader and
 * inflates the views. loadAd destroys any previous ad and cancels the countdown, then requests one
 * ad. onADLoaded passes that ad to handleAdData, which reports the load, picks the poster or media
 * view and starts the countdown by pattern type, then binds the click, exposure and video
 * callbacks. A skip click or destroy tears down the ad and the timer.
 */
package com.zj.zjsdk.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.zj.zjsdk.tencent.VideoDurationConfig;
import com.zj.zjsdk.adapter.tencent.download.DownloadConfirm;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;
import com.zj.zjsdk.base.nativead.NativeAdBase;
import com.zj.zjsdk.utils.SkipCountDown;

import java.util.ArrayList;
import java.util.List;

import zj.xuitls.x;

//原生广告带跳过倒计时
public class NativeMovieAd extends NativeAdBase implements NativeADUnifiedListener {

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_READY = 1;
    protected static final int STATE_PLAYING = 1;
    protected NativeUnifiedAD nativeAd;
    /**
     * loading is true from loadAd until onADLoaded or onNoAD, and it blocks overlapping requests.
     */
    protected boolean loading;


    protected NativeUnifiedADData adData;

    //自渲染视图
    ZjNativeAdContainer adContainer;
    ImageView posterView;
    TextView skipView;
    ZjMediaView mediaView;
    SkipCountDown skipCountDown;
    boolean autoPlayMuted = false;
    /**
     * skipTime is in seconds and sets both the countdown length and the point at which skipping
     * unlocks; setSkipTime changes it for later ads.
     */
    int skipTime = 5;

    public NativeMovieAd(Activity context, ViewGroup container, String posId, ZjNativeMovieAdListener listener) {
        super(context, container, posId, listener);
        initAd();
        initViews();
    }

    /**
     * Callers pass the duration in milliseconds, and the countdown ticks every 1000 ms.
     */
    private void startCountDown(long seconds, boolean isShowSkipViewImmediately) {
        skipView.setVisibility(View.VISIBLE);
        skipCountDown = new SkipCountDown(seconds, 1000) {
            @Override
            public void onFinish() {
                skipView.setText("跳过");
                setSkipListener();
                // In picture mode (false), the end of the countdown stands in for video
                // completion; in video mode, completion comes from the media listener instead.
                if (!isShowSkipViewImmediately) {
                    onZjVideoCompleted();
                }
            }

            @Override
            public void onTick(long resttime) {
                // The remaining time is truncated to whole seconds, so 9400 ms shows "9S".
                long sec = resttime / 1000;
                String text = sec + "S";
                skipView.setText(text);
                if (isShowSkipViewImmediately) {
                    return;
                }
                // In picture mode with skipTime 5, the countdown runs 10 s and shows seconds down
                // to 5S; from 4 to 1 the label becomes 跳过 and the skip click is enabled. In video
                // mode the label only counts down, and skipping unlocks at onFinish.
                if (sec < skipTime && sec > 0) {
                    skipView.setText("跳过");
                    setSkipListener();
                }
            }
        };
        skipCountDown.start();

    }

    private void handleAdData(NativeUnifiedADData adData) {
        this.adData = adData;
        // The load is reported before the views are chosen and the data is bound.
        super.onZjAdLoad();
        showByPattern(adData);
        bindAdData(adData);

    }



    private void showByPattern(NativeUnifiedADData adData) {

        int pattern = adData.getAdPatternType();
        Log.d("main", "adData.getAdPatternType()=" + adData.getAdPatternType() + ",postid=" + posId);
        // Patterns 1, 3 and 4 show the poster and count down twice skipTime, and pattern 2 shows
        // the media view and counts down skipTime. Any other pattern starts no countdown, so
        // skipping never becomes available.
        if (pattern == 1 || pattern == 3 || pattern == 4) {
            posterView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
            x.image().bind(posterView, adData.getImgUrl());
            startCountDown(skipTime * 2 * 1000L, false);
        } else if (pattern == 2) {
            posterView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            // The cover image is loaded into the poster even though the poster is hidden in this
            // branch.
            x.image().bind(posterView, adData.getImgUrl());
            startCountDown(skipTime * 1000L, true);

        }
    }

    private void initViews() {
        // The layout is inflated without attaching and then added after removeAllViews, which
        // makes it the container's only child.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zj_native_movie_draw, container, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adContainer = view.findViewById(R.id.zj_nativeAdContainer);
        posterView = view.findViewById(R.id.zj_img_poster);
        skipView = view.findViewById(R.id.zj_skip_view);
        mediaView = view.findViewById(R.id.zj_ad_mediaView);
        container.removeAllViews();
        container.addView(view);

    }


    private void bindAdData(NativeUnifiedADData adData) {
        List<View> clickableViews = new ArrayList<>();

        // The picture patterns (1, 3 and 4), whose poster showByPattern shows, make it clickable.
        // For the video pattern the click list is empty.
        if (adData.getAdPatternType() == 1 || adData.getAdPatternType() == 3 || adData.getAdPatternType() == 4) {
            clickableViews.add(posterView);
        }
        adData.bindAdToView(getActivity(), (NativeAdContainer) adContainer.getContainer(), null, clickableViews);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                //曝光回调
                NativeMovieAd.super.onZjAdShown();

            }

            @Override
            public void onADClicked() {
                //点击回调
                NativeMovieAd.super.onZjAdClicked();
            }

            @Override
            public void onADError(AdError adError) {
                //错误回调
                NativeMovieAd.this.onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADStatusChanged() {
                //状态改变回调
            }
        });
        // Muting follows the autoPlayMuted field as it stands at bind time, so setAutoPlayMuted
        // must be called before the ad loads; a later change applies only to the next ad.
        VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
        //设置视频自动播放策略
        videoOptionBuilder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        //设置是否静音自动播放视频
        videoOptionBuilder.setAutoPlayMuted(autoPlayMuted);
        //设置详情页视频是否静音
        videoOptionBuilder.setDetailPageMuted(false);
        //设置是否显示视频封面
        videoOptionBuilder.setNeedCoverImage(true);
        //设置是否显示视频进度条
        videoOptionBuilder.setNeedProgressBar(true);
        //设置是否开启视频点击跳转详情页的开关
        videoOptionBuilder.setEnableDetailPage(true);
        //设置是否允许用户控制视频播放
        videoOptionBuilder.setEnableUserControl(false);
        VideoOption videoOption = videoOptionBuilder.build();
        // Only the video pattern binds the media view, and in that mode video completion is
        // reported from its onVideoCompleted callback.
        if (adData.getAdPatternType() == 2) {
            adData.bindMediaView((MediaView) mediaView.getContainer(), videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int i) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                    onZjVideoCompleted();
                }

                @Override
                public void onVideoError(AdError adError) {
                    NativeMovieAd.this.onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
                }

                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoStop() {

                }
            });
        }
    }

    private void setSkipListener() {
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A skip hides the ad and the button, stops the countdown and destroys the ad
                // data, and only then reports the skip.
                adContainer.setVisibility(View.GONE);
                skipView.setVisibility(View.GONE);
                skipView.setText("");
                if (skipCountDown != null) {
                    skipCountDown.cancel();
                }
                if (adData != null) {
                    adData.destroy();
                }
                onZjVideoSkip();
            }
        });
    }


    protected void initAd() {
        Log.d("gdt", "nativead.posId==" + posId);
        // The loader is created once per instance with this object as its listener, and every
        // requestAd reuses it.
        nativeAd = new NativeUnifiedAD(getActivity(), posId, this);
        nativeAd.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        nativeAd.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
    }

    protected void requestAd() {
        // Exactly one ad is requested, and onADLoaded uses only the first entry.
        nativeAd.loadData(1);
    }

    @Override
    public void destroy() {

        // destroy releases the ad and stops the timer but leaves the inflated views in the
        // container.
        if (adData != null) {
            adData.destroy();
        }
        if (skipCountDown != null) {
            skipCountDown.cancel();
        }
    }


    @Override
    public void loadAd() {
        if (loading) {
            return;
        }
        // The previous ad is destroyed and its countdown cancelled before the new request, so a
        // running timer cannot fire a skip or completion for the old ad.
        if (adData != null) {
            adData.destroy();
        }
        loading = true;
        if (skipCountDown != null) {
            skipCountDown.cancel();
        }
        requestAd();
    }


    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // An empty or null list returns without any callback; loading is cleared either way.
        loading = false;
        if (list == null || list.size() <= 0)
            return;

        NativeUnifiedADData adData = list.get(0);
        // When confirm_dialog is set, the download confirm listener is attached before the data is
        // bound.
        if (confirm_dialog) {
            adData.setDownloadConfirmListener(DownloadConfirm.DownloadConfirmListener);
        }
        handleAdData(adData);
    }

    @Override
    public void onNoAD(AdError adError) {
        loading = false;
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void resume() {
        if (adData != null) {
            adData.resume();
        }
    }

    @Override
    public void setAutoPlayMuted(boolean autoPlayMuted) {
        // The value goes to both the base class and the local field, and bindAdData reads the
        // local field.
        super.setAutoPlayMuted(autoPlayMuted);
        this.autoPlayMuted = autoPlayMuted;
    }

    @Override
    public void setSkipTime(int timesecs) {
        super.setSkipTime(timesecs);
        this.skipTime = timesecs;
    }

}
