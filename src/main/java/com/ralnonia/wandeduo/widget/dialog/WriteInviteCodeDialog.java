/*
 * Lets the user enter an inviter's code or phone number and binds it through NetClient. On
 * initialization, if preferences already hold an inviter code, the dialog swaps the input section
 * for the stored inviter's name and avatar. Confirm trims the input, rejects empty text with a
 * toast, and otherwise sends the bind request under REQUEST_WRITE_INVITE_CODE. A reply with code
 * 200 posts a logout-notify event, notifies the listener and dismisses the dialog. A
 * default-invite-code reply fills the input field instead.
 */
package com.ralnonia.wandeduo.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BaseDialog;
import com.ralnonia.baselibrary.frame.imageloader.ImageLoaderManager;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.login.bean.DefaultInviteCodeBean;
import com.zchu.rxcache.data.CacheResult;

import org.greenrobot.eventbus.EventBus;

public class WriteInviteCodeDialog extends BaseDialog implements NetCallback {

    private LinearLayout layout_inviter_info;
    private LinearLayout layout_invite;
    private EditText et_invite_code;
    private TextView tv_desc;
    private TextView tv_confirm;
    private ImageView iv_close;
    private TextView tv_username;
    private ImageView iv_user_avatar;

    /**
     * Created in initEventAndData, so doConfirmClick works only after initialization.
     */
    private NetClient mNetClient;

    private OnWriteSuccessListener mOnWriteSuccessListener;

    private static final int REQUEST_DEFAULT_INVITE_CODE = 1;
    private static final int REQUEST_WRITE_INVITE_CODE = 2;

    public WriteInviteCodeDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        layout_inviter_info = findViewById(R.id.layout_inviter_info);
        layout_invite = findViewById(R.id.layout_invite);
        et_invite_code = findViewById(R.id.et_invite_code);
        tv_desc = findViewById(R.id.tv_desc);
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_close = findViewById(R.id.iv_close);
        tv_username = findViewById(R.id.tv_username);
        iv_user_avatar = findViewById(R.id.iv_user_avatar);
    }

    @Override
    protected void initEventAndData() {
        tv_confirm.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        mNetClient = new NetClient(mActivity, this);
        // A non-empty stored inviter code means an inviter is already recorded. In that case the
        // inviter info is shown and the input layout is hidden.
        if (ObjectUtils.isNotEmpty(SPUtils.getInstance(mActivity).getString("inviter_my_code", ""))) {
            layout_inviter_info.setVisibility(View.VISIBLE);
            layout_invite.setVisibility(View.GONE);
            tv_username.setText(SPUtils.getInstance(mActivity).getString("inviter_info_name", ""));
            // Loads the stored avatar as a circle with a 1dp white border.
            ImageLoaderManager.getInstance().loadCircleWithBorderImage(mActivity,
                    SPUtils.getInstance(mActivity).getString("inviter_info_avatar", ""),
                    iv_user_avatar, SizeUtils.dp2px(1), Color.WHITE);
        }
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
            case R.id.tv_confirm:
                doConfirmClick();
                break;
        }
    }


    private void doConfirmClick() {
        // Trimmed before checking, so "  AB12 " is sent as "AB12" and whitespace-only input counts
        // as empty.
        String inviteCode = et_invite_code.getText().toString().trim();
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtils.show(mActivity, "请输入推荐人邀请码或手机号");
            return;
        }
        mNetClient.requestBindInviter(REQUEST_WRITE_INVITE_CODE, inviteCode);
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
        switch (requestCode) {
            // The data is checked before use; a missing data object or an empty code shows a
            // server failure and leaves the field unchanged.
            case REQUEST_DEFAULT_INVITE_CODE:
                DefaultInviteCodeBean defaultInviteCodeBean = (DefaultInviteCodeBean) cacheResult.getData();
                DefaultInviteCodeBean.DataBean bean = defaultInviteCodeBean.data;
                if (bean == null || TextUtils.isEmpty(bean.code)) {
                    ToastUtils.showServerFail(mActivity);
                    return;
                }
                String code = bean.code;
                et_invite_code.setText(code);
                // Places the cursor after the last character; for example, code "AB12" sets the
                // selection to 4.
                et_invite_code.setSelection(code.length());
                break;
            case REQUEST_WRITE_INVITE_CODE:
                NetResult netResult = cacheResult.getData();
                ToastUtils.showLong(mActivity, netResult.msg);
                // The event, listener and dismiss all run only on code 200; any other code just
                // shows the server message and keeps the dialog open for another try.
                if (netResult.code == 200) {
                    EventBus.getDefault().post(new TypeEvent(TypeEvent.NOTIFY_LOGOUT));
                    if (mOnWriteSuccessListener != null) {
                        mOnWriteSuccessListener.onWriteSuccess();
                    }
                    dismiss();
                }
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

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnWriteSuccessListener(OnWriteSuccessListener onWriteSuccessListener) {
        mOnWriteSuccessListener = onWriteSuccessListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_write_invite_code;
    }

    public interface OnWriteSuccessListener {
        void onWriteSuccess();
    }

}
