/*
 * Contract a platform's native ad implements so a ZjNativeAdData can hand it on. It covers binding
 * the ad to the ZJ container and media view, reporting ad events to a listener, and passing on
 * destroy and resume. It also exposes the ad's read-only fields: text, images, video size and
 * length, app details and eCPM.
 */
package com.zj.zjsdk.core.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;

import java.util.List;

/** A platform's self-rendered native ad, as ZjNativeAdData hands it on. */
public interface NativeAdData {
    /**
     * The caller supplies both the layout params for the platform view inside containerView and
     * the list of views meant to be clickable.
     */
    void bindAdToView(Context context, ZjNativeAdContainer containerView, FrameLayout.LayoutParams params, List<View> clickableViews);

    void bindMediaView(ZjMediaView containerView, ZjNativeAdMediaListener listener);

    void setNativeAdEventListener(ZjNativeAdEventListener eventListener);

    void destroy();

    void resume();

    int getAdPatternType();

    double getAppPrice();

    int getAppScore();

    int getAppStatus();

    String getCTAText();

    String getDesc();

    long getDownloadCount();

    int getECPM();

    String getECPMLevel();

    String getIconUrl();

    List<String> getImgList();

    String getImgUrl();

    int getPictureHeight();

    int getPictureWidth();

    int getProgress();

    String getTitle();

    int getVideoDuration();

    boolean isAppAd();
}
