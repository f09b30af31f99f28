/*
 * Supplies the Tencent SDK's download confirmation hook as an Android dialog that asks the user
 * before an app download starts.
 */
package com.zj.zjsdk.adapter.tencent.download;

import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/** Asks the user before a Tencent app ad downloads (set where confirm_dialog is on). */
public final class DownloadConfirm {
    /**
     * Only the positive button confirms. The negative button and a cancel by back press or outside
     * touch both call onCancel, so backing out counts as a refusal.
     */
    public static final DownloadConfirmListener DownloadConfirmListener = (activity, scenes, infoUrl, callBack) ->
            new AlertDialog.Builder(activity)
                    .setTitle("下载应用")
                    .setMessage("确认下载此应用？")
                    .setPositiveButton("下载", (dialog, which) -> callBack.onConfirm())
                    .setNegativeButton("取消", (dialog, which) -> callBack.onCancel())
                    .setOnCancelListener(dialog -> callBack.onCancel())
                    .show();

    /**
     * Holds only the constant and is never instantiated.
     */
    private DownloadConfirm() {
    }
}
