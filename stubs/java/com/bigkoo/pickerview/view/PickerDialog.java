/*
 * Replacement of com.bigkoo.pickerview (not served): the date and option pickers, shown as a
 * dialog of number wheels, with only the members this project calls.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog with a title bar (cancel, title, submit) above the wheels. */
class PickerDialog {
    final Dialog dialog;
    final LinearLayout wheels;
    final TextView submit;

    PickerDialog(Context context, PickerStyle style) {
        // Every picker here is a platform Dialog holding the title bar and wheels, while the
        // library by default lays its picker over the bottom of the activity's content.
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(style.outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(style.bgColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(style.titleBgColor);
        TextView cancel = text(context, style.cancelText, style.cancelColor);
        TextView title = text(context, style.titleText, style.titleColor);
        title.setTextSize(style.titleSize);
        submit = text(context, style.submitText, style.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 24, 32, 24);
        return view;
    }

    void onSubmit(View.OnClickListener listener) {
        submit.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
    }
}
