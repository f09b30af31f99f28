/*
 * A LoadSir state callback that supplies the error layout for LoadSir to inflate from
 * onCreateView. Every other lifecycle hook except onReloadEvent only calls the base class.
 */
package com.ralnonia.baselibrary.frame.loadsir.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.ralnonia.baselibrary.R;

/**错误contentview
 */
public class ErrorCallback extends Callback{
    @Override
    protected int onCreateView() {
        return R.layout.bl_loadsir_layout_error;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }

    @Override
    public boolean getSuccessVisible() {
        return super.getSuccessVisible();
    }

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returning false means this state does not handle the reload tap itself.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
