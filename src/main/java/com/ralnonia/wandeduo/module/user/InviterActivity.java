/*
 * Shows a 师门 screen laid out from activity_inviter, with an avatar, a name and an invite-time
 * view. It builds a NetClient with itself as the callback, so request results come back through
 * the NetCallback methods here. Start, complete and success callbacks leave the screen unchanged,
 * while each failure kind shows a toast.
 */
package com.ralnonia.wandeduo.module.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.zchu.rxcache.data.CacheResult;

public class InviterActivity extends BaseActivity implements NetCallback{

    private static final int REQUEST_INVITER = 1;

    private NetClient mNetClient;

    private ImageView iv_user_avatar;
    private TextView tv_username;
    private TextView tv_invite_time;

    public static void start(Context context) {
        Intent intent = new Intent(context, InviterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        iv_user_avatar = findViewById(R.id.iv_user_avatar);
        tv_username = findViewById(R.id.tv_username);
        tv_invite_time = findViewById(R.id.tv_invite_time);
    }

    @Override
    protected void initEventAndData() {
        // The activity is passed as the callback, which is why it implements NetCallback.
        mNetClient = new NetClient(mActivity, this);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initCommonTitleBar(View titleBar) {
        super.initCommonTitleBar(titleBar);
        if (titleBar instanceof DefaultTitleBar) {
            DefaultTitleBar tb = ((DefaultTitleBar) titleBar);
            tb.setTitleText("师门");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inviter;
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {

    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        // A network failure shows the library's generic network toast, with no detail from the
        // request.
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        // Connect and load failures both show the server-supplied message e.msg.
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException e) {
        // Server failures show a fixed server-error toast instead of e.msg.
        ToastUtils.showServerFail(mActivity);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException e) {
        // Unknown errors append the code after a colon, so message busy with code 7 shows busy:7.
        ToastUtils.show(mActivity, e.msg + ":" + e.code);
    }
}
