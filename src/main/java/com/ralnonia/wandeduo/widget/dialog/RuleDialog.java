/*
 * Shows a title over an HTML body that scrolls, with one button. initView binds the views, and
 * initEventAndData wires the button and makes the body scroll inside its TextView. A click on the
 * button dismisses the dialog.
 */
package com.ralnonia.wandeduo.widget.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BaseDialog;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.wandeduo.R;

/**
 * A title over a text from the server (HTML), with a button that closes it. setData is called
 * after show().
 */
public class RuleDialog extends BaseDialog {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_confirm;

    public RuleDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rule;
    }

    @Override
    protected int getMinusWidth() {
        return SizeUtils.dp2px(52);
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_confirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initEventAndData() {
        tv_confirm.setOnClickListener(this);
        // Without a movement method, a plain TextView does not scroll text taller than its own
        // bounds.
        tv_content.setMovementMethod(new ScrollingMovementMethod());
    }

    public void setData(String title, String content) {
        tv_title.setText(title);
        // A null body becomes empty text. FROM_HTML_MODE_COMPACT needs API 24 and separates block
        // elements with single line breaks.
        tv_content.setText(content == null ? "" : Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
