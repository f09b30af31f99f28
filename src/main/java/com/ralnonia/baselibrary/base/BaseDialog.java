package com.ralnonia.baselibrary.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnonia.baselibrary.R;
import com.ralnonia.baselibrary.utils.DeviceUtils;

/**
 * Template of the app's dialogs: on first show the layout is set, the dialog is made as wide as
 * the screen less getMinusWidth(), then initView() and initEventAndData() run. Views given this
 * dialog as click listener reach onClick.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    protected Activity mActivity;

    public BaseDialog(Activity activity) {
        // Every dialog uses the BLDialog style.
        super(activity, R.style.BLDialog);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Both flags are read from the overridable hooks each time the dialog is created.
        setCancelable(isCancelable());
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Sets the width only; the height stays as the style and layout give it. A 1080px
            // screen with getMinusWidth 120 gives 960px.
            params.width = DeviceUtils.getScreenWidth() - getMinusWidth();
            window.setAttributes(params);
        }
        // Runs after the content and the window width are set, so views can be found and measured
        // against the final width.
        initView();
        initEventAndData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEventAndData();

    /** How much narrower than the screen the dialog is, in px. */
    protected int getMinusWidth() {
        return 0;
    }

    protected boolean isCancelable() {
        return true;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * Empty here; subclasses override it to handle clicks.
     */
    @Override
    public void onClick(View v) {
    }
}
