/*
 * Stand-in for the Tencent (GDT) ad SDK com.qq.e (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdViews;

import standin.PlainAds;

/**
 * One express ad: render() draws it (a plain picture ad naming the position) and reports it
 * rendered, then exposed once it is on screen; a tap reports clicked, its close mark closed.
 */
public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;

    NativeExpressADView(Context context, String posId, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.size = size;
        this.listener = listener;
    }

    /** A picture ad: pattern 1. */
    public AdData getBoundData() {
        // Always pattern 1 here; the SDK reports the loaded ad's own pattern, which may be video.
        return () -> 1;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    /** A picture ad has no video: it counts as cached at once. */
    public void preloadVideo() {
        if (mediaListener != null) {
            PlainAds.post(() -> mediaListener.onVideoCached(this));
        }
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void render() {
        if (rendered) {
            return;
        }
        rendered = true;
        TextView ad = AdViews.placeholder(getContext(), posId, size != null && size.height > 0 ? size.height : 120);
        ad.setOnClickListener(v -> {
            listener.onADClicked(this);
            listener.onADLeftApplication(this);
        });
        TextView close = PlainAds.label(getContext(), "×", Color.WHITE, Color.parseColor("#66000000"));
        close.setOnClickListener(v -> listener.onADClosed(this));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        PlainAds.post(() -> listener.onRenderSuccess(this));
        PlainAds.whenShown(this, () -> listener.onADExposure(this));
    }

    public void destroy() {
        removeAllViews();
    }
}
