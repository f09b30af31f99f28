/*
 * Supplies a NativeAdContainer as the outer container for a native ad. It is created once per
 * instance and returned by every getContainer call, with match-parent FrameLayout params.
 * NativeAdDataImpl.bindAdToView casts the container to NativeAdContainer, which this class
 * provides.
 */
package com.zj.zjsdk.nativead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.zj.zjsdk.core.nativead.BaseNativeContainer;

public class NativeAdContainerView extends BaseNativeContainer {
    private NativeAdContainer containerView;

    public NativeAdContainerView(Context context) {
        super(context);
        containerView = new NativeAdContainer(context);
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }
    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
