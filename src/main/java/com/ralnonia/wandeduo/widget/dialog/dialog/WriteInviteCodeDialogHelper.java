/*
 * Keeps a single lazily created helper that holds the current WriteInviteCodeDialog and opens it
 * on the activity that ActivityUtils reports as on top. A dialog already showing on that activity
 * is left alone. One showing on a different activity is dismissed and replaced by a new dialog on
 * the top activity.
 */
package com.ralnonia.wandeduo.widget.dialog.dialog;

import android.content.Context;

import com.ralnonia.baselibrary.utils.ActivityUtils;

public class WriteInviteCodeDialogHelper {
    private static WriteInviteCodeDialogHelper mInstance;

    private WriteInviteCodeDialogHelper() {
    }

    public static WriteInviteCodeDialogHelper getInstance() {
        if (mInstance == null) {
            synchronized (WriteInviteCodeDialogHelper.class) {
                if (mInstance == null) {
                    mInstance = new WriteInviteCodeDialogHelper();
                }
            }
        }
        return mInstance;
    }

    private WriteInviteCodeDialog mDialog;

    /**
     * A dialog that exists but is not showing is not reused; a new one replaces the reference.
     */
    public void showDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            Context context = mDialog.getContext();
            if (context == ActivityUtils.getTopActivity()) {
                return;
            } else {
                dismissDialog();
            }
        }
        mDialog = new WriteInviteCodeDialog(ActivityUtils.getTopActivity());
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
