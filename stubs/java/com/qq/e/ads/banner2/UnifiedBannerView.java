/*
 * Stand-in for the Tencent (GDT) ad SDK com.qq.e (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdViews;

import standin.PlainAds;

/**
 * A banner: loadAD() fills it with a plain ad and reports it received, then exposed once it is on
 * screen; a tap reports clicked, its close mark closes it.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = AdViews.noPosition(posId);
        PlainAds.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            TextView ad = AdViews.placeholder(getContext(), posId, 50);
            ad.setOnClickListener(v -> {
                listener.onADClicked();
                listener.onADLeftApplication();
            });
            TextView close = PlainAds.label(getContext(), "×", Color.WHITE, Color.parseColor("#66000000"));
            close.setOnClickListener(v -> {
                removeAllViews();
                setVisibility(View.GONE);
                listener.onADClosed();
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            listener.onADReceive();
            PlainAds.whenShown(this, listener::onADExposure);
        });
    }

    /** The stand-in shows one ad until it is loaded again. */
    public void setRefresh(int seconds) {
    }

    /**
     * The listener is dropped and never called here; the GDT SDK calls it before an app download
     * starts from the ad.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void destroy() {
        removeAllViews();
    }
}
