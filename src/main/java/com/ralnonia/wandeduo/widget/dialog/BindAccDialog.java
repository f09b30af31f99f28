/*
 * Collects an account and a real name, prefilled from two saved preference strings, and sends them
 * as one bind request through NetClient. The dialog is its own NetCallback, so each reply comes
 * back into onLoadSuccess or an error callback, told apart by the request code it was sent with. A
 * successful bind toasts the server's message, tells the optional OnWriteSuccessListener and
 * closes the dialog. Every failure callback only shows a toast and leaves the dialog open with its
 * input, so the user can try again.
 */
package com.ralnonia.wandeduo.widget.dialog;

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
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.login.bean.DefaultInviteCodeBean;
import com.zchu.rxcache.data.CacheResult;

public class BindAccDialog extends BaseDialog implements NetCallback {

    /**
     * Request codes passed to NetClient and echoed back to the callbacks; onLoadSuccess switches
     * on them, so each must stay distinct within this dialog.
     */
    private static final int REQUEST_DEFAULT_INVITE_CODE = 1;
    private static final int REQUEST_ACCOUNT_BIND = 2;
    private static final int REQUEST_ACCOUNT_DEL = 20;
    private TextView tv_desc;
    private TextView tv_confirm;
    private ImageView iv_close;
    private EditText et_name;
    private EditText et_account;
    private NetClient mNetClient;
    private OnWriteSuccessListener mOnWriteSuccessListener;
    private String account;
    private String name;
    /**
     * Sent as the last argument of the bind request; doConfirmClick sets it to 1 before every
     * send.
     */
    private int type = 1;

    public BindAccDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {

        // The ids looked up here must exist in the layout from getLayoutId, or these fields stay
        // null and the later calls on them throw.
        et_name = findViewById(R.id.et_name);
        et_account = findViewById(R.id.et_account);
        tv_desc = findViewById(R.id.tv_desc);
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_close = findViewById(R.id.iv_close);
    }

    @Override
    protected void initEventAndData() {
        tv_confirm.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // Created here, so no request can be sent before this method has run; replies come back to
        // this dialog.
        mNetClient = new NetClient(mActivity, this);
        // Both keys default to an empty string, so with nothing saved the fields just start blank;
        // edits are not written back to these preferences here.
        String aac = SPUtils.getInstance(mActivity).getString("account_info_account","");
        String name = SPUtils.getInstance(mActivity).getString("account_info_name","");
        et_account.setText(aac);
        et_name.setText(name);
    }

    @Override
    protected int getMinusWidth() {
        // Width value for BaseDialog: 52 dp converted to pixels for the screen's density.
        return SizeUtils.dp2px(52);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view match no case and do nothing.
        switch (view.getId()) {
            case R.id.tv_confirm:
                doConfirmClick();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Reads and trims both fields, so input of only spaces counts as empty. The account is checked
     * first, so with both fields blank only the account prompt shows. Nothing is sent until both
     * pass, and the request uses REQUEST_ACCOUNT_BIND so its reply lands in the matching branch of
     * onLoadSuccess.
     */
    private void doConfirmClick() {
        account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(mActivity, "请输入支付宝账号");
            return;
        }
        name = et_name.getText().toString().trim();
        type=1;
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(mActivity, "请输入支付宝真实姓名");
            return;
        }
        mNetClient.requestAccountBind(REQUEST_ACCOUNT_BIND,1,account,name,type);
    }

    /**
     * 无网络的情况下调用
     *
     * @param requestCode Request Code
     */
    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        ToastUtils.showNetFail(mActivity);
    }

    /**
     * 开始请求的时候调用
     *
     * @param requestCode Request Code
     */
    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    /**
     * 请求结束的时候调用
     *
     * @param requestCode Request Code
     */
    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg);
    }

    /**
     * 网络请求成功的时候调用
     *
     * @param requestCode Request Code
     * @param result      返回的Bean
     */
    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> result) {
        // Branches on the code the request was sent with; a code with no case is ignored.
        switch (requestCode){
            case REQUEST_DEFAULT_INVITE_CODE:
                DefaultInviteCodeBean.DataBean data = ((DefaultInviteCodeBean) result.getData()).data;
                if(data==null || TextUtils.isEmpty(data.code)){
                    ToastUtils.showServerFail(mActivity);
                    return;
                }
                String code = data.code;
                et_name.setText(code);
                et_name.setSelection(code.length());
                break;
            case REQUEST_ACCOUNT_BIND:
                // Shows the server's own message, then calls the listener if one is set, then
                // closes; with no listener the dialog still closes.
                NetResult bindResult = result.getData();
                ToastUtils.show(mActivity, bindResult.msg);
                if(mOnWriteSuccessListener!=null){
                    mOnWriteSuccessListener.onWriteSuccess();
                }
                dismiss();
                break;
            case REQUEST_ACCOUNT_DEL:
                NetResult deleteResult = result.getData();
                ToastUtils.show(mActivity, deleteResult.msg);
                if(mOnWriteSuccessListener!=null){
                    mOnWriteSuccessListener.onWriteSuccess();
                }
                dismiss();
                break;
        }
    }

    /**
     * 请求失败的时候调用
     *
     * @param requestCode Request Code
     * @param e           Exception
     */
    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg);
    }

    /**
     * 服务器返回错误的时候调用
     *
     * @param requestCode Request Code
     * @param e           Exception
     */
    @Override
    public void onServerFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.showServerFail(mActivity);
    }

    /**
     * 未知的网络错误因素导致的失败回调
     */
    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException e) {
        // Joins message and code with a colon, so a message "timeout" with code 1002 appears as
        // "timeout:1002".
        ToastUtils.show(mActivity, e.msg+":"+e.code);
    }

    /**
     * Optional; a later call replaces the earlier listener, and each call site checks for null.
     */
    public void setOnWriteSuccessListener(OnWriteSuccessListener onWriteSuccessListener) {
        this.mOnWriteSuccessListener = onWriteSuccessListener;
    }

    /**
     * Called with no arguments after a successful bind or delete reply, just before the dialog
     * closes.
     */
    public interface OnWriteSuccessListener {
        void onWriteSuccess();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_write_cash_account;
    }
}
