/*
 * Extends NestedScrollView only to pass each change of scroll position to one optional listener.
 */
package com.ralnonia.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 1.监听滚动
 */
public class AutoNestedScrollView extends NestedScrollView {

    /**
     * Null until setOnScrollChanged is called; until then scroll changes are not reported to
     * anyone.
     */
    private OnScrollChanged mOnScrollChanged;

    public AutoNestedScrollView(Context context) {
        this(context,null);
    }

    public AutoNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The superclass handling runs first, and then the listener receives the new and old
        // scroll offsets.
        super.onScrollChanged(x, y, oldX, oldY);
        if (mOnScrollChanged != null){
            mOnScrollChanged.onScroll(x, y, oldX, oldY);
        }
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.mOnScrollChanged = onScrollChanged;
    }

    public interface OnScrollChanged{
        void onScroll(int x, int y, int oldX, int oldY);
    }
}
