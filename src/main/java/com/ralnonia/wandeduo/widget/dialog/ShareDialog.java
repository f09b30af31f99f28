/*
 * Loads the invite share text from the server when the dialog initializes and lets the user copy
 * it to the clipboard. initEventAndData requests the invite info under REQUEST_SHARE_INFO.
 * onLoadSuccess then builds shareText from the returned content and invite code and displays it.
 * The copy button copies that text, shows a toast, notifies the optional listener and dismisses.
 * Failure callbacks only show toasts, so shareText stays null and copying stays inactive.
 */
package com.ralnonia.wandeduo.widget.dialog;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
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
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.zchu.rxcache.data.CacheResult;

public class ShareDialog extends BaseDialog implements NetCallback {

    private TextView tv_share_text;
    private TextView tv_copy;
    private ImageView iv_close;
    /**
     * Data from the latest successful share-info reply, kept alongside the text built from it.
     */
    private CommBean.DataBean baseBean;

    private NetClient mNetClient;

    private ShareDialog.OnWriteSuccessListener mOnWriteSuccessListener;

    /**
     * Null until the share info loads. It holds the raw text with literal backslash-n pairs, which
     * are converted only when the text is displayed or copied.
     */
    private String shareText;

    private static final int REQUEST_USER_SIGN_IN = 1;
    /**
     * Matched in onLoadSuccess to recognise the reply to the request sent in initEventAndData.
     */
    private static final int REQUEST_SHARE_INFO = 2;

    public ShareDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        tv_share_text = findViewById(R.id.tv_share_text);
        tv_copy = findViewById(R.id.tv_copy);
        iv_close = findViewById(R.id.iv_close);
    }

    @Override
    protected void initEventAndData() {
        tv_copy.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        mNetClient = new NetClient(mActivity, this);
        mNetClient.requestInviteInfo(REQUEST_SHARE_INFO, 1, "");
    }

    @Override
    protected int getMinusWidth() {
        return SizeUtils.dp2px(52);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_copy:
                doConfirmClick();
                break;
        }
    }


    /**
     * Copy does nothing until the share info has loaded.
     */
    private void doConfirmClick() {
        if (shareText == null) {
            return;
        }

        // Uses ClipboardManager.setText. The two-character sequence backslash-n becomes a real
        // line break, so "a\nb" is copied as two lines.
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
        cm.setText(shareText.replace("\\n", "\n"));
        ToastUtils.show(mActivity, "已复制到剪贴板");
        // The listener runs only after a successful copy, never from the close button.
        if (mOnWriteSuccessListener != null) {
            mOnWriteSuccessListener.onWriteSuccess();
        }
        dismiss();
    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException apiException) {
        ToastUtils.show(mActivity, apiException.msg);
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        CommBean commBean;
        switch (requestCode) {
            case REQUEST_SHARE_INFO:
                commBean = (CommBean) cacheResult.getData();
                baseBean = commBean.data;
                // The invite code is appended in parentheses after the content; for example,
                // content "Join" and code "AB12" give "Join(邀请码：AB12)".
                shareText = baseBean.content + "(邀请码："+baseBean.inviteCode+")";
                // The view gets the converted text, while shareText keeps the raw form for the
                // copy step.
                tv_share_text.setText(shareText.replace("\\n", "\n"));
                break;
        }
    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException apiException) {
        ToastUtils.show(mActivity, apiException.msg);
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException apiException) {
        ToastUtils.showServerFail(mActivity);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException apiException) {
        ToastUtils.show(mActivity, apiException.msg + ":" + apiException.code);
    }

    public void setOnWriteSuccessListener(ShareDialog.OnWriteSuccessListener onWriteSuccessListener) {
        mOnWriteSuccessListener = onWriteSuccessListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    public interface OnWriteSuccessListener {
        void onWriteSuccess();
    }

}
