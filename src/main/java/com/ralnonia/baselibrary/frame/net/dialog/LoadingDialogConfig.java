/*
 * Plain holder for a loading dialog and two flags. The constructor stores all three values exactly
 * as given, including a null dialog.
 */
package com.ralnonia.baselibrary.frame.net.dialog;

import android.app.Dialog;

/**
 * 加载中对话框的配置
 */
public class LoadingDialogConfig{
    public Dialog loadingDialog;     //正在加载的对话框
    public boolean isShowDialog;    //是否需要显示对话框
    public boolean isInterceptBackKey;  //是否拦截返回键


    public LoadingDialogConfig(Dialog loadingDialog, boolean isShowDialog, boolean isInterceptBackKey) {
        this.loadingDialog = loadingDialog;
        this.isShowDialog = isShowDialog;
        this.isInterceptBackKey = isInterceptBackKey;
    }
}
