/*
 * Stand-in for the Tencent (GDT) ad SDK com.qq.e (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdViews;

import standin.PlainAds;

/**
 * An interstitial: loadAD() gets a picture ad (pattern 1), loadFullScreenAD() a video ad (pattern
 * 2, cached once received). Showing opens it in a dialog (rendered, opened, exposed; a video
 * starts and, being a still placeholder, completes at once); a tap reports clicked, closing the
 * dialog closed.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private int patternType;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    /**
     * The listener is dropped and never called here; the GDT SDK calls it before an app download
     * starts from the ad.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    /** Loaded and not yet shown. */
    public boolean isValid() {
        return patternType != 0 && dialog == null;
    }

    public int getAdPatternType() {
        return patternType;
    }

    public void loadAD() {
        load(1);
    }

    public void loadFullScreenAD() {
        load(2);
    }

    private void load(int pattern) {
        AdError error = AdViews.noPosition(posId);
        PlainAds.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            patternType = pattern;
            listener.onADReceive();
            if (pattern == 2) {
                listener.onVideoCached();
            }
        });
    }

    public void show() {
        open(false);
    }

    public void showAsPopupWindow() {
        open(false);
    }

    public void showFullScreenAD(Activity activity) {
        open(true);
    }

    private void open(boolean fullScreen) {
        if (patternType == 0) {
            return;
        }
        TextView ad = AdViews.placeholder(activity, posId, fullScreen ? 480 : 240);
        ad.setOnClickListener(v -> {
            listener.onADClicked();
            listener.onADLeftApplication();
        });
        dialog = PlainAds.dialog(activity, ad, fullScreen, () -> {
            if (mediaListener != null) {
                mediaListener.onVideoPageClose();
            }
            listener.onADClosed();
        });
        dialog.show();
        listener.onRenderSuccess();
        listener.onADOpened();
        listener.onADExposure();
        if (mediaListener != null) {
            mediaListener.onVideoInit();
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
        }
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
        dialog = null;
    }
}
