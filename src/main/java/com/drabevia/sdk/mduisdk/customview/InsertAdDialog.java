package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.app.AlertDialog;

import com.drabevia.sdk.mduisdk.DialogEvents;

/** Tells the reader an ad comes before reading on; watching it is the confirm. */
public class InsertAdDialog extends AlertDialog {
    public InsertAdDialog(Activity activity, DialogEvents.DialogCallback callback) {
        super(activity);
        setMessage("看一段广告，继续阅读领奖励");
        // Unlike in RewardExitDialog, callback is used without a null check here, so it must not
        // be null.
        setButton(BUTTON_POSITIVE, "观看", (dialog, which) -> callback.onConfirm());
        setButton(BUTTON_NEGATIVE, "跳过", (dialog, which) -> callback.onCancel());
    }
}
