package com.zj.zjsdk.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;

/**
 * A platform's native express ad shown in the caller's container; its events go to the caller's
 * listener.
 */
public abstract class BaseNativeAd extends BasePlatformAd<ZjNativeExpressAdListener> {
    /**
     * Fixed for the life of the ad. Every ad this object loads is shown in it.
     */
    protected final ViewGroup container;
    /**
     * Null until setSize. Each platform then uses its own default size.
     */
    protected ZjSize size;
    /** Whether a video ad plays by itself. */
    protected boolean isAutoPlay = true;

    public BaseNativeAd(Activity activity, String posId, ZjNativeExpressAdListener listener, ViewGroup container) {
        super(activity, posId, listener);
        this.container = container;
    }

    public abstract void loadAd();

    /**
     * Only a load after this call uses the new size.
     */
    public void setSize(ZjSize size) {
        this.size = size;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    protected void onZjAdClosed() {
        if (listener != null) {
            listener.onZjAdClosed();
        }
    }

    /** The platform could not draw the loaded ad. */
    protected void zjAdRenderFail() {
        onZjAdError(new ZjAdError(ZjAdError.ERROR_RENDER_FAIL, "广告渲染失败"));
    }
}
