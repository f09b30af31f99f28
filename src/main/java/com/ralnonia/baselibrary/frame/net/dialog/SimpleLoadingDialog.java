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
        // Views exist only after onCreate, so setText before the dialog is first shown
        // dereferences a null tv_msg.
        setContentView(R.layout.bl_dialog_simple_loading);

        pw_spinner = (ProgressWheel)findViewById(R.id.pw_spinner);
        tv_msg = (TextView)findViewById(R.id.tv_msg);
        pw_spinner.startSpinning();

        tv_msg.setText(mMsg);
    }

    /**
     * Only safe after the dialog has been shown once, since tv_msg is set in onCreate.
     */
    public void setText(String str) {
        tv_msg.setText(str);
    }
}
