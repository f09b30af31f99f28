/*
 * Stand-in for the Baidu ad SDK com.baidu.mobads (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import standin.PlainAds;

/**
 * The stand-in's native ad: its pictures are plain ones in the ad's colour. A registered view
 * reports exposed once it is on screen, and handleClick reports clicked.
 */
public class XAdNativeResponse implements NativeResponse {
    private final String adPlaceId;
    private final String picture;
    private AdInteractionListener listener;

    XAdNativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
        picture = AdViews.pictureUrl();
    }

    @Override
    public String getTitle() {
        return "广告 " + adPlaceId;
    }

    @Override
    public String getDesc() {
        return "占位广告，点击查看详情";
    }

    @Override
    public String getImageUrl() {
        return picture;
    }

    @Override
    public String getIconUrl() {
        return picture;
    }

    @Override
    public String getBaiduLogoUrl() {
        return picture;
    }

    @Override
    public void handleClick(View view) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        PlainAds.whenShown(view, listener::onADExposed);
    }

    @Override
    public void setAdPrivacyListener(AdPrivacyListener listener) {
    }
}
