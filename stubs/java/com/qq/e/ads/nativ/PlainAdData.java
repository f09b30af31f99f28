/*
 * Stand-in for the Tencent (GDT) ad SDK com.qq.e (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.Collections;
import java.util.List;

import standin.PlainAds;

/**
 * The stand-in's native ad: a picture ad (pattern 1) that opens a web page, not an app. Binding it
 * puts the ad mark in the container and reports it exposed once the container is on screen; a tap
 * on a clickable view reports clicked.
 */
final class PlainAdData implements NativeUnifiedADData {
    private final String posId;
    private final int number;
    private NativeADEventListener listener;

    PlainAdData(String posId, int number) {
        this.posId = posId;
        this.number = number;
    }

    @Override
    public String getTitle() {
        return "广告 " + posId + " #" + number;
    }

    @Override
    public String getDesc() {
        return "占位广告，点击查看详情";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImgUrl() {
        // Empty here, with no picture size; the SDK gives the URL of the ad's picture.
        return "";
    }

    @Override
    public List<String> getImgList() {
        return Collections.emptyList();
    }

    @Override
    public int getPictureWidth() {
        return 0;
    }

    @Override
    public int getPictureHeight() {
        return 0;
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public long getDownloadCount() {
        return 0;
    }

    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public int getAppScore() {
        return 0;
    }

    @Override
    public String getCTAText() {
        return "查看详情";
    }

    @Override
    public int getECPM() {
        return -1;
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickableViews) {
        View mark = PlainAds.label(context, "广告", Color.WHITE, Color.parseColor("#2E8B57"));
        container.addView(mark, logoParams != null ? logoParams
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        for (View view : clickableViews != null ? clickableViews : Collections.<View>emptyList()) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        PlainAds.whenShown(container, () -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    /** A picture ad plays nothing in the media view. */
    @Override
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    @Override
    public void preloadVideo(VideoPreloadListener listener) {
        PlainAds.post(listener::onVideoCached);
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void setVideoMute(boolean mute) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
