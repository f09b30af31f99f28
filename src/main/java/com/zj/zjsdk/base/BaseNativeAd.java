package com.zj.zjsdk.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;

import java.lang.ref.WeakReference;

/**
 * A platform's native express ad shown in the caller's container; its events go to the caller's
 * listener.
 */
public abstract class BaseNativeAd {
    private final WeakReference<Activity> activity;
    /** The platform's own position id. */
    protected final String posId;
    protected final ZjNativeExpressAdListener listener;
    protected final ViewGroup container;
    protected ZjSize size;
    /** Whether the user confirms before a download ad downloads. */
    protected boolean confirm_dialog;
    /** Whether a video ad plays by itself. */
    protected boolean isAutoPlay = true;

    public BaseNativeAd(Activity activity, String posId, ZjNativeExpressAdListener listener, ViewGroup container) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
        this.container = container;
    }

    protected Activity getActivity() {
        return activity.get();
    }

    public abstract void loadAd();

    public void setSize(ZjSize size) {
        this.size = size;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public void setConfirmDialog(boolean confirmDialog) {
        confirm_dialog = confirmDialog;
    }

    protected void onZjAdLoaded() {
        if (listener != null) {
            listener.onZjAdLoaded();
        }
    }

    protected void onZjAdShow() {
        if (listener != null) {
            listener.onZjAdShow();
        }
    }

    protected void onZjAdClicked() {
        if (listener != null) {
            listener.onZjAdClicked();
        }
    }

    protected void onZjAdClosed() {
        if (listener != null) {
            listener.onZjAdClosed();
        }
    }

    protected void onZjAdError(ZjAdError error) {
        if (listener != null) {
            listener.onZjAdError(error);
        }
    }

    /** The platform could not draw the loaded ad. */
    protected void zjAdRenderFail() {
        onZjAdError(new ZjAdError(ZjAdError.ERROR_RENDER_FAIL, "广告渲染失败"));
    }
}
