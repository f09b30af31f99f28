/*
 * Passes RxJava's Observer callbacks on to abstract rx* methods and keeps the subscription so a
 * loading dialog can cancel it. showDialog and hideDialog run only when called; the Observer
 * callbacks never touch the dialog. The dialog comes from the given config, which may be null, in
 * which case both dialog methods do nothing.
 */
package com.ralnonia.baselibrary.frame.net.rxjava;

import android.app.Dialog;
import android.content.DialogInterface;

import com.ralnonia.baselibrary.frame.net.dialog.LoadingDialogConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer that shows its loading dialog while the request runs. Unless the config intercepts
 * the back key, backing out of the dialog cancels the request.
 */
public abstract class RxObserver<T> implements Observer<T> {
    private final LoadingDialogConfig mDialogConfig;
    /**
     * Set by onSubscribe; the cancel listener reads it at cancel time, so showDialog may run
     * before subscription as long as cancelling happens after it.
     */
    private Disposable mDisposable;

    public RxObserver(LoadingDialogConfig dialogConfig) {
        mDialogConfig = dialogConfig;
    }

    public abstract void rxOnStart();

    public abstract void rxOnNext(T t);

    public abstract void rxOnError(Throwable e);

    public abstract void rxOnComplete();

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(T t) {
        rxOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        rxOnError(e);
    }

    @Override
    public void onComplete() {
        rxOnComplete();
    }

    public void showDialog() {
        if (mDialogConfig == null || !mDialogConfig.isShowDialog || mDialogConfig.loadingDialog == null) {
            return;
        }
        Dialog dialog = mDialogConfig.loadingDialog;
        // Skips showing over an activity that is already finishing, where adding the dialog's
        // window would fail.
        if (dialog.getOwnerActivity() != null && dialog.getOwnerActivity().isFinishing()) {
            return;
        }
        // Without this, a back press would close the dialog and so cancel the request;
        // intercepting the back key keeps both alive.
        dialog.setCancelable(!mDialogConfig.isInterceptBackKey);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Disposing stops any later onNext, onError or onComplete from reaching the rx*
                // methods.
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
            }
        });
        // Guards against a second show when several requests share one dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        // Safe to call on a null config or a dialog that is already hidden; it then does nothing.
        if (mDialogConfig != null && mDialogConfig.loadingDialog != null && mDialogConfig.loadingDialog.isShowing()) {
            mDialogConfig.loadingDialog.dismiss();
        }
    }
}
