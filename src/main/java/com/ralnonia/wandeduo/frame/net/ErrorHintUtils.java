/*
 * Shows a server error message in one of three ways picked by an integer: a toast, a one-button
 * dialog, or a one-button dialog whose confirm finishes the Activity.
 */
package com.ralnonia.wandeduo.frame.net;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.utils.Utils;
import com.ralnonia.wandeduo.widget.dialog.CommonConfirmDialog;

public final class ErrorHintUtils {


    // 0: toast, 1: error dialog, 3: dialog that closes the page on confirm
    public static void show(Context context, int itemType, String errorMessage) {
        // Unlisted values, 2 included, match no case and show nothing.
        switch (itemType) {
            case 0:

                // The toast ignores the passed context and uses Utils.getContext(), so it still
                // appears when context is not an Activity.
                ToastUtils.show(Utils.getContext(), errorMessage);
                break;
            case 1:
                // The dialog cases need an Activity; any other Context silently drops the message.
                if (context instanceof Activity) {
                    CommonConfirmDialog commonDialog = new CommonConfirmDialog((Activity) context);
                    commonDialog.show();
                    commonDialog.setTitle("提示信息");
                    commonDialog.setContent(errorMessage);
                    commonDialog.setButtonText("", "知道了");
                    commonDialog.setButtonVisible(false, true);
                }
                break;
            case 3:
                //加载错误界面
                if (context instanceof Activity) {
                    CommonConfirmDialog loginOutDialog = new CommonConfirmDialog((Activity) context);
                    loginOutDialog.show();
                    loginOutDialog.setTitle("提示信息");
                    loginOutDialog.setContent(errorMessage);
                    loginOutDialog.setButtonVisible(false, true);
                    loginOutDialog.setButtonText("", "知道了");
                    // The cast holds because of the instanceof check above; confirming closes the
                    // page that showed the error.
                    loginOutDialog.setOnConfirmClickListener(new CommonConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            ((Activity) context).finish();
                        }
                    });
                }
                break;
        }
    }

}
