/*
 * Fetches a description from the server and shows the first image found in it, closing itself when
 * the reply's status is 0. Right after setup it asks NetClient for the INVITE_RULE description.
 * The reply arrives in onLoadSuccess under REQUEST_DESC_INFO, where the first image string found
 * in the content is loaded into the image view. Tapping that image calls the optional
 * OnWriteSuccessListener and closes the dialog, while the close icon only closes it. Error
 * callbacks show toasts only.
 */
package com.ralnonia.wandeduo.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BaseDialog;
import com.ralnonia.baselibrary.frame.imageloader.ImageLoaderManager;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.ralnonia.wandeduo.module.user.login.bean.DefaultInviteCodeBean;
import com.zchu.rxcache.data.CacheResult;

import java.util.Set;

public class JoinCommunityDialog extends BaseDialog implements NetCallback {

    /**
     * Request codes echoed back to the callbacks; onLoadSuccess switches on them.
     */
    private static final int REQUEST_DEFAULT_INVITE_CODE = 1;
    private static final int REQUEST_DESC_INFO = 2;
    private LinearLayout layout_invite;
    private LinearLayout layout_inviter_info;
    private TextView tv_desc;
    private TextView tv_username;
    private TextView tv_confirm;
    private ImageView iv_close;
    private ImageView iv_user_avatar;
    private NetClient mNetClient;
    private OnWriteSuccessListener mOnWriteSuccessListener;
    private String inviteCode;
    private ViewGroup mContainer;
    public JoinCommunityDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Only these views are looked up, so only they are usable in the rest of the dialog.
        layout_inviter_info = findViewById(R.id.layout_inviter_info);
        iv_close = findViewById(R.id.iv_close);
        iv_user_avatar = findViewById(R.id.iv_user_avatar);
        mContainer = findViewById(R.id.container);
    }

    @Override
    protected void initEventAndData() {
        // Both clickable views route to onClick, since the dialog itself is the listener.
        iv_close.setOnClickListener(this);
        iv_user_avatar.setOnClickListener(this);
        mNetClient = new NetClient(mActivity, this);
        // Sent as soon as the dialog is set up; until the reply arrives the image view keeps the
        // visibility given by the layout.
        mNetClient.requestDescInfo(REQUEST_DESC_INFO, 3, "INVITE_RULE");
    }

    @Override
    protected int getMinusWidth() {
        return SizeUtils.dp2px(52);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_user_avatar:
                // The image tap is the dialog's action: the listener runs first, then the dialog
                // closes; with no listener set it just closes.
                if(mOnWriteSuccessListener!=null){
                    mOnWriteSuccessListener.onWriteSuccess();
                }
                dismiss();
                break;
        }
    }

    private void doConfirmClick() {
            mNetClient.requestBindInviter(REQUEST_DESC_INFO,inviteCode);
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
        switch (requestCode) {
            case REQUEST_DEFAULT_INVITE_CODE:
                // This branch only checks the reply: a missing data object or blank code shows the
                // server-failure toast, and a valid code changes nothing on screen.
                DefaultInviteCodeBean.DataBean data = ((DefaultInviteCodeBean) result.getData()).data;
                if (data == null || TextUtils.isEmpty(data.code)) {
                    ToastUtils.showServerFail(mActivity);
                    return;
                }
                break;
            case REQUEST_DESC_INFO:
                // The reply is read as a CommBean. A status of 0 closes the dialog at once and
                // shows no image; a reply without data leaves the dialog as it is.
                CommBean.DataBean commData = ((CommBean)result.getData()).data;
                if(commData==null){
                    break;
                }
                if(commData.status==0){
                    dismiss();
                    return;
                }
                // Only the first element of the returned set is loaded, so with several images the
                // one shown follows the set's iteration order; an empty set leaves the image view
                // untouched.
                Set<String> imgStr = ObjectUtils.getImgStr(commData.content);
                if(!imgStr.isEmpty()){
                    iv_user_avatar.setVisibility(View.VISIBLE);
                    ImageLoaderManager.getInstance().loadImage(mActivity,imgStr.iterator().next(),iv_user_avatar);
                }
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
        // Shows message and code joined by a colon, as "msg:code".
        ToastUtils.show(mActivity, e.msg + ":" + e.code);
    }

    /**
     * Optional; a later call replaces the earlier listener, and null turns the callback off.
     */
    public void setOnWriteSuccessListener(OnWriteSuccessListener onWriteSuccessListener) {
        this.mOnWriteSuccessListener = onWriteSuccessListener;
    }

    public interface OnWriteSuccessListener {
        void onWriteSuccess();
    }

    @Override
    protected int getLayoutId() {
        // Layout that must hold the ids looked up in initView.
        return R.layout.dialog_join_community;
    }
}
