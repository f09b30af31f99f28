package com.ralnonia.baselibrary.base;

import android.content.Context;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

/**
 * Template of the app's popups: the layout is set at construction, then initView() and
 * initEventAndData() run. Views given this popup as click listener reach onClick.
 */
public abstract class BasePop extends BasePopupWindow implements View.OnClickListener {
    protected Context mContext;

    public BasePop(Context context) {
        super(context);
        mContext = context;
        // Called from the constructor, so getLayoutId runs before a subclass's own fields are
        // initialised.
        setContentView(getLayoutId());
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // BasePopupWindow calls onViewCreated once the content view exists, so views can be found
        // here.
        initView();
        initEventAndData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEventAndData();

    @Override
    public void onClick(View v) {
    }
}
