/*
 * Builds SimpleLoadingDialog instances. Type 1, the value of TYPE_DEFAULT, gets a fixed message
 * and uses the context as its owner activity, and any other type gets an empty message.
 */
package com.ralnonia.baselibrary.frame.net.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class LoadingDialogFactory {
    public final static int TYPE_DEFAULT = 1;


    public static Dialog createLoadingDialog(Context context,int type) {
        Dialog dialog;
        switch (type) {
            case 1:
                dialog = new SimpleLoadingDialog(context,"haha");
                // The cast requires the context passed for type 1 to be an Activity, otherwise a
                // ClassCastException is thrown here.
                dialog.setOwnerActivity((Activity)context);
                break;
            default:
                dialog = new SimpleLoadingDialog(context,"");
                break;
        }
        return dialog;
    }
}
