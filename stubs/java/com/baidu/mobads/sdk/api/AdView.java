/*
 * Stand-in for the Baidu ad SDK com.baidu.mobads (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

import standin.PlainAds;

/**
 * A banner that loads once it is put on screen: ready, then shown; a tap reports clicked, its close
 * mark closed.
 */
public class AdView extends RelativeLayout {
    private final String adPlaceId;
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        PlainAds.whenShown(this, this::load);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    private void load() {
        if (listener == null) {
            return;
        }
        if (AdViews.noPosition(adPlaceId)) {
            listener.onAdFailed(AdViews.NO_POSITION);
            return;
        }
        TextView ad = AdViews.placeholder(getContext(), adPlaceId, 50);
        ad.setOnClickListener(v -> listener.onAdClick(new JSONObject()));
        TextView close = PlainAds.label(getContext(), "×", Color.WHITE, Color.parseColor("#66000000"));
        close.setOnClickListener(v -> {
            removeAllViews();
            listener.onAdClose(new JSONObject());
        });
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_END);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(close, closeParams);
        listener.onAdReady(this);
        listener.onAdShow(new JSONObject());
    }
}
