package com.ralnonia.baselibrary.frame.net.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ralnonia.baselibrary.R;
import com.ralnonia.baselibrary.widget.ProgressWheel;

/**
 * 简单的提示加载框，包括了一个文字和一个Loading图片
 */
public class SimpleLoadingDialog extends Dialog {
    private TextView tv_msg;

    private String mMsg;

    private ProgressWheel pw_spinner;

    public SimpleLoadingDialog(Context context,String msg) {
        super(context, R.style.BLNetLoadingDialog);
        mMsg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after onCreate; a message set before then is shown from mMsg.
        setContentView(R.layout.bl_dialog_simple_loading);

        pw_spinner = findViewById(R.id.pw_spinner);
        tv_msg = findViewById(R.id.tv_msg);
        pw_spinner.startSpinning();

        tv_msg.setText(mMsg);
    }

    /**
     * Before the dialog is first shown the message is kept for onCreate.
     */
    public void setText(String str) {
        mMsg = str;
        if (tv_msg != null) {
            tv_msg.setText(str);
        }
    }
}
