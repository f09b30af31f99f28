/*
 * Lets a layout hold a native ad. Each instance makes a NativeAdContainerView and adds its
 * container as a child with that container's layout params; getContainer returns that inner view.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.core.nativead.BaseNativeContainer;
import com.zj.zjsdk.nativead.NativeAdContainerView;

/** The caller's view for a native ad: it holds the platform's own ad container. */
public class ZjNativeAdContainer extends FrameLayout {
    private final BaseNativeContainer platformContainer;

    public ZjNativeAdContainer(Context context) {
        this(context, null);
    }

    public ZjNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        platformContainer = new NativeAdContainerView(context);
        // Added in the constructor, so the inner container is already in place before any children
        // from the layout are added.
        addView(platformContainer.getContainer(), platformContainer.createLayoutParams());
    }

    public ViewGroup getContainer() {
        return platformContainer.getContainer();
    }
}
