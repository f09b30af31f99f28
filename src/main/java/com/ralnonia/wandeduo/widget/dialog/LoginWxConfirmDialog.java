/*
 * Shows a confirmation with two text lines and two buttons, which the caller fills in through
 * setters. It reports itself to BaseDialog as neither cancelable nor closed by an outside touch,
 * leaving the buttons as the way out. Each button first dismisses the dialog and then calls its
 * own optional listener with the tapped view. The setters write straight into views found in
 * initView, so they only work once that has run.
 */
package com.ralnonia.wandeduo.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BaseDialog;
import com.ralnonia.wandeduo.R;

public class LoginWxConfirmDialog extends BaseDialog {

    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private OnConfirmClickListener mOnConfirmClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    private TextView tv_content2;

    public LoginWxConfirmDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        tv_content2 = findViewById(R.id.tv_content2);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initEventAndData() {
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    public void setContent2(String content) {
        tv_content2.setText(content);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setButtonText(String cancel, String confirm) {
        tv_cancel.setText(cancel);
        tv_confirm.setText(confirm);
    }

    public void setButtonVisible(boolean leftVisible, boolean rightVisible) {
        // Uses GONE rather than INVISIBLE, so a hidden button also gives up its space.
        tv_cancel.setVisibility(leftVisible ? View.VISIBLE:View.GONE);
        tv_confirm.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only left-aligns the main text; it changes no visibility.
     */
    public void setTitleVisiable(){
        tv_content.setGravity(Gravity.LEFT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Dismisses before calling the listener, so the listener runs with the dialog
                // already closed and receives the cancel button as its view.
                dismiss();
                if(mOnCancelClickListener!=null){
                    mOnCancelClickListener.onCancelClick(tv_cancel);
                }
                break;
            case R.id.tv_confirm:
                dismiss();
                if(mOnConfirmClickListener!=null){
                    mOnConfirmClickListener.onConfirmClick(tv_confirm);
                }
                break;
        }

    }

    /**
     * Optional; without it the confirm button only closes the dialog.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.mOnCancelClickListener = onCancelClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(View view);
    }

    public interface OnCancelClickListener {
        void onCancelClick(View view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wx_login_confirm;
    }
}
