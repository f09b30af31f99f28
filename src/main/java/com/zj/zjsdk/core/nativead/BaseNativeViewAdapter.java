package com.zj.zjsdk.core.nativead;

import android.content.Context;

/** A platform's own view inside a ZJ native view, named by its type. */
public abstract class BaseNativeViewAdapter extends BaseNativeContainer {
    public BaseNativeViewAdapter(Context context) {
        super(context);
    }

    /**
     * The name this platform view is known by, alongside its container and layout params.
     */
    public abstract String getTypeName();
}
