package com.zj.zjsdk.core.nativead;

import android.content.Context;
import android.view.ViewGroup;

/** A platform's own view that a ZJ native view holds, with how it lies in it. */
public abstract class BaseNativeContainer {
    /**
     * Kept as given; an activity context passed here lives as long as this object.
     */
    protected final Context context;

    public BaseNativeContainer(Context context) {
        this.context = context;
    }

    public abstract ViewGroup getContainer();

    public abstract ViewGroup.LayoutParams createLayoutParams();
}
