/*
 * Stand-in for the Tencent (GDT) ad SDK com.qq.e (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdViews;

import standin.PlainAds;

/**
 * A splash shown in the container: loaded, presented and exposed, ticking each second for three
 * seconds, then dismissed; a tap is a click.
 */
public class SplashAD {
    static final int SECONDS = 3;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    /**
     * skipContainer and fetchDelay are ignored; the SDK uses them as its own skip view and fetch
     * timeout.
     */
    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdError error = AdViews.noPosition(posId);
        PlainAds.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            TextView ad = AdViews.placeholder(activity, posId, 480);
            ad.setOnClickListener(v -> listener.onADClicked());
            container.removeAllViews();
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            for (int second = 1; second <= SECONDS; second++) {
                long left = (SECONDS - second) * 1000L;
                PlainAds.postDelayed(() -> listener.onADTick(left), second * 1000L);
            }
            PlainAds.postDelayed(listener::onADDismissed, SECONDS * 1000L);
        });
    }
}
