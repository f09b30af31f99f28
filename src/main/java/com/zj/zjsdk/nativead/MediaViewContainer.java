/*
 * Adapter that gives the core native-ad code a MediaView to use as its container. It creates one
 * MediaView per adapter, names its type by that class's simple name, and asks for full-size,
 * centered FrameLayout params. NativeAdDataImpl.bindMediaView casts getContainer() to MediaView,
 * and this class meets that cast.
 */
package com.zj.zjsdk.nativead;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.MediaView;
import com.zj.zjsdk.core.nativead.BaseNativeViewAdapter;

public class MediaViewContainer extends BaseNativeViewAdapter {
    private MediaView mediaView;
    public MediaViewContainer(Context context) {
        super(context);
        mediaView = new MediaView(context);
    }

    @Override
    public String getTypeName(){
        return MediaView.class.getSimpleName();
    }

    @Override
    public ViewGroup getContainer() {
        // Returns the same instance each time, so all binds target one MediaView.
        return mediaView;
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        return params;
    }
}
