/*
 * A confirm dialog on the base dialog. initView binds the four text views, and initEventAndData
 * sends both buttons' clicks to this dialog's onClick. Every click dismisses the dialog, then
 * tells the confirm listener, if one is set.
 */
package com.ralnonia.wandeduo.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BaseDialog;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.wandeduo.R;

/**
 * A title, a message and two buttons; confirm tells the listener. The setters write to the views,
 * so they are called after show().
 */
public class CommonConfirmDialog extends BaseDialog {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;
    /**
     * Optional; while it is null, confirm only dismisses the dialog, just as cancel does.
     */
    private OnConfirmClickListener mOnConfirmClickListener;

    public CommonConfirmDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_confirm;
    }

    @Override
    protected int getMinusWidth() {
        return SizeUtils.dp2px(52);
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initEventAndData() {
        // Both buttons share this dialog as their listener, so onClick tells them apart by view
        // id.
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /** An empty message hides its line. */
    public void setContent(String content) {
        tv_content.setText(content);
        // Null and "" both hide the line; a string of only spaces still shows it.
        tv_content.setVisibility(content == null || content.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setButtonText(String cancel, String confirm) {
        tv_cancel.setText(cancel);
        tv_confirm.setText(confirm);
    }

    /** false removes the button (GONE). */
    public void setButtonVisible(boolean cancelVisible, boolean confirmVisible) {
        tv_cancel.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        tv_confirm.setVisibility(confirmVisible ? View.VISIBLE : View.GONE);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog on either button, whether or not a listener is set.
        dismiss();
        if (v.getId() == R.id.tv_confirm && mOnConfirmClickListener != null) {
            mOnConfirmClickListener.onConfirmClick(v);
        }
    }

    /**
     * Receives the confirm view that was clicked.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(View view);
    }
}
