/*
 * Shows a dialog where the user types a referrer's invite code or phone number and submits it
 * through NetClient. NetClient reports back through the NetCallback methods implemented here, and
 * the request code tells the two request kinds apart. On success with code 200 the dialog shows a
 * toast, notifies the optional OnWriteSuccessListener and closes. Failures only show toasts and
 * leave the dialog open. A response to the default-code request instead copies the returned code
 * into the input field. NetClient is created in initEventAndData, so requests depend on that setup
 * having run.
 */
package com.ralnonia.wandeduo.widget.dialog.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BaseDialog;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.login.bean.DefaultInviteCodeBean;
import com.zchu.rxcache.data.CacheResult;

public class WriteInviteCodeDialog extends BaseDialog implements NetCallback {
    /**
     * Request codes are handed to NetClient and come back in the callbacks, where onLoadSuccess
     * branches on them, so the two values must stay distinct.
     */
    private static final int REQUEST_DEFAULT_INVITE_CODE=1;
    private static final int REQUEST_WRITE_INVITE_CODE=2;
    private ImageView iv_close;
    private EditText et_invite_code;
    private TextView tv_desc,tv_confirm;
    public WriteInviteCodeDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_write_invite_code;
    }

    @Override
    protected void initView() {
        et_invite_code=findViewById(R.id.et_invite_code);
        tv_desc=findViewById(R.id.tv_desc);
        tv_confirm=findViewById(R.id.tv_confirm);
        iv_close=findViewById(R.id.iv_close);
    }
    private NetClient mNetClient;
    /**
     * The views looked up in initView must already be set here, because listeners are attached to
     * them directly.
     */
    @Override
    protected void initEventAndData() {
        tv_confirm.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // The dialog itself is the callback, so every response to either request lands in the
        // methods below.
        mNetClient=new NetClient(mActivity,this);
    }

    @Override
    protected int getMinusWidth() {
        // 52 dp converted to pixels for the current screen density by SizeUtils.dp2px.
        return SizeUtils.dp2px(52);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            doConfirmClick();
        }
    }

    /**
     * Input is trimmed before the empty check, so "  " counts as empty: it shows the prompt to
     * enter an invite code or phone number and sends nothing. Otherwise the trimmed text is sent.
     */
    private void doConfirmClick() {
    String code=et_invite_code.getText().toString().trim();
    if(TextUtils.isEmpty(code)){
        ToastUtils.show(mActivity,"请输入推荐人邀请码或手机号");
        return;
    }
    mNetClient.requestWriteInviteCode(REQUEST_WRITE_INVITE_CODE,code);
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        // Network and server failures show generic toasts without the exception's details, while
        // connect and load failures show the exception's message.
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity,e.msg);
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        if(requestCode==REQUEST_DEFAULT_INVITE_CODE){
            // The response data is cast to DefaultInviteCodeBean, so this request code must come
            // with that bean type.
            DefaultInviteCodeBean bean = (DefaultInviteCodeBean) cacheResult.getData();
            DefaultInviteCodeBean.DataBean dataBean = bean.data;
            if(dataBean!=null&&!TextUtils.isEmpty(dataBean.code)){
                String code = dataBean.code;
                et_invite_code.setText(code);
                // Puts the cursor after the last character, e.g. at index 6 for a six-character
                // code, so further typing appends to it.
                et_invite_code.setSelection(code.length());
            }else {
                ToastUtils.showServerFail(mActivity);
            }
        }else if(requestCode==REQUEST_WRITE_INVITE_CODE){
            // Other codes that reach this path (600, 610) are refusals: the server's message shows
            // and the dialog stays open.
            if(cacheResult.getData().code!=200){
                ToastUtils.show(mActivity,cacheResult.getData().msg);
                return;
            }
            ToastUtils.show(mActivity,"填写邀请码成功");
            // The listener runs before dismiss, while the dialog is still showing.
            if(mOnWriteSuccessListener!=null){
                mOnWriteSuccessListener.onWriteSuccess();
            }
            dismiss();
        }

    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity,e.msg);
    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.showServerFail(mActivity);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException e) {
        // Joins message and code with a colon, e.g. message "error" and code 500 give "error:500".
        ToastUtils.show(mActivity,e.msg+":"+e.code);
    }

    private OnWriteSuccessListener mOnWriteSuccessListener;
    public void setOnWriteSuccessListener(OnWriteSuccessListener onWriteSuccessListener) {
        mOnWriteSuccessListener = onWriteSuccessListener;
    }

    public interface OnWriteSuccessListener{
        void onWriteSuccess();
    }
}
