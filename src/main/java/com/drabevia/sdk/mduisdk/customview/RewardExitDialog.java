package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.app.AlertDialog;

import com.drabevia.sdk.mduisdk.DialogEvents;

/**
 * Asked when the reader leaves a task unfinished: the pages left and the reward (msg). Reading on
 * is the confirm; leaving is the cancel, which closes the page when no callback is given.
 */
public class RewardExitDialog extends AlertDialog {
    public RewardExitDialog(Activity activity, String remainingPages, String price, String msg, DialogEvents.DialogCallback callback) {
        super(activity);
        // Example: remainingPages "3" and price "0.3元" give the title "还差3篇可得0.3元".
        setTitle("还差" + remainingPages + "篇可得" + price);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, "继续阅读", (dialog, which) -> {
            if (callback != null) {
                callback.onConfirm();
            }
        });
        // Without a callback, giving up closes the activity, and reading on only dismisses the
        // dialog.
        setButton(BUTTON_NEGATIVE, "放弃奖励", (dialog, which) -> {
            if (callback != null) {
                callback.onCancel();
            } else {
                activity.finish();
            }
        });
    }
}
