/*
 * Shows a caller-supplied view as a dialog near the top of the screen, ignoring outside touches
 * and swallowing the first back key-down. Only the (Context, View) constructor sets contentView
 * and context, and onCreate needs both of them.
 */
package com.zj.zjsdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zj.zjdsp.R;

public class ImageDialog extends Dialog {
    View contentView;
    Context context;
    public ImageDialog(Context context) {
        super(context);
    }

    public ImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ImageDialog(Context context, View view) {
        super(context,R.style.ShowImageDialog);
        contentView = view;
        this.context = context;
    }

    protected ImageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        assert dialogWindow != null;// 获取Window对象
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取窗口属性
        lp.x = 0; // 新位置X坐标
        lp.y = 40; // 新位置Y坐标
        // Width is the display width in pixels minus 120, e.g. a 1080 px wide display gives a 960
        // px dialog.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - 120;
        // Notifies the dialog that the attributes object it edited in place has changed.
        this.onWindowAttributesChanged(lp);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key-down is consumed; repeats from a held key fall through to
        // Dialog's default handling. The search key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
