/*
 * Keeps one shared helper, created lazily with double-checked locking, that tracks at most one
 * WriteInviteCodeDialog at a time. showDialog opens a new dialog on the current top activity from
 * ActivityUtils. If the tracked dialog is already showing on that same activity, showDialog leaves
 * it alone. If it is showing on a different activity, showDialog dismisses it and replaces it.
 */
package com.ralnonia.wandeduo.widget.dialog;

import com.ralnonia.baselibrary.utils.ActivityUtils;

/**
 * function: 填写邀请码弹框
 */
public class WriteInviteCodeDialogHelper {

    private static WriteInviteCodeDialogHelper mInstance;
    private WriteInviteCodeDialog mDialog;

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

    public void showDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            // The dialog's context is compared by reference with the top activity, so a dialog on
            // another activity is closed and a new one is created.
            if (mDialog.getContext() == ActivityUtils.getTopActivity()) {
                return;
            }
            dismissDialog();
        }
        mDialog = new WriteInviteCodeDialog(ActivityUtils.getTopActivity());
        mDialog.show();
    }

    /**
     * Dismisses only a tracked dialog that is still showing; the reference is kept and is replaced
     * on the next showDialog.
     */
    public void dismissDialog(){
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
