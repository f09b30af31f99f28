/*
 * Lets a layout place a native ad's video. Each instance makes a MediaViewContainer and adds its
 * container view as a child, using that container's own layout params; getContainer hands that
 * inner view out.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.core.nativead.BaseNativeViewAdapter;
import com.zj.zjsdk.nativead.MediaViewContainer;

/** The caller's view for a native ad's video: it holds the platform's own media view. */
public class ZjMediaView extends FrameLayout {
    private final BaseNativeViewAdapter platformView;

    public ZjMediaView(Context context) {
        this(context, null);
    }

    /**
     * Used by layout inflation, which passes attrs; the one-argument form passes null.
     */
    public ZjMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        platformView = new MediaViewContainer(context);
        addView(platformView.getContainer(), platformView.createLayoutParams());
    }

    public ViewGroup getContainer() {
        return platformView.getContainer();
    }
}
