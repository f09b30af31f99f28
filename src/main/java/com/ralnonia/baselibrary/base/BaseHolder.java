package com.ralnonia.baselibrary.base;

import android.content.Context;
import android.view.View;

/**
 * A view built once (initHolderView, at construction) and filled from data
 * (RefreshHolderView).
 */
public abstract class BaseHolder<T> {
    protected Context mContext;
    public View mHolderView;

    public BaseHolder(Context context) {
        mContext = context;
        // Runs from the constructor, before a subclass's own fields are initialised, so
        // initHolderView can rely only on mContext.
        mHolderView = initHolderView();
    }

    public abstract View initHolderView();

    public abstract void RefreshHolderView(T data);
}
