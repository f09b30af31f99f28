/*
 * Screen opened by start() that titles itself 商务合作 and looks up the WeChat binding container and
 * its username view. As the NetCallback for its requests it turns each failure kind into a toast,
 * and after a bind or unbind success it shows a confirmation and requests the user info again
 * under REQUEST_USER_INFO. Activity results are passed on to UMShareAPI, and its instance is
 * released in onDestroy.
 */
package com.ralnonia.wandeduo.module.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.bean.UserBean;
import com.zchu.rxcache.data.CacheResult;

/**
 * 系统消息
 */

public class SysMessageActivity extends BaseActivity implements NetCallback {

    /**
     * Request codes that onLoadSuccess switches on; they must stay distinct so each reply lands in
     * its own branch.
     */
    private static final int REQUEST_USER_INFO = 1;
    private static final int REQUEST_BIND_THIRD_PARTY = 2;
    private static final int REQUEST_UNBIND_THIRD_PARTY = 3;

    private RelativeLayout rl_container_qq_bind;
    private RelativeLayout rl_container_wechat_bind;

    private TextView tv_wechat_username;
    private TextView tv_qq_username;

    private NetClient mNetClient;

    private UserBean.DataBean mUserBean;

    /**
     * Launches the screen with a plain Intent carrying no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SysMessageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_message;
    }

    @Override
    protected void initCommonTitleBar(View titleBar) {
        super.initCommonTitleBar(titleBar);
        // The title is only set when the base class supplies a DefaultTitleBar; any other title
        // bar view is left as the base configured it.
        if (titleBar instanceof DefaultTitleBar) {
            DefaultTitleBar defaultTitleBar = (DefaultTitleBar) titleBar;
            defaultTitleBar.setTitleText("商务合作");
        }
    }

    @Override
    protected void initEventAndData() {
        initEvent();
    }

    @Override
    protected void processClick(View view) {
        // A click on the WeChat container with no user loaded shows the server-failure toast; with
        // mUserBean set, this method does nothing.
        if (view.getId() == R.id.rl_container_wechat_bind) {
            if (mUserBean == null) {
                ToastUtils.showServerFail(mActivity);
            }
        }
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        // A network failure shows the fixed network-failure toast, ignoring request code and load
        // type.
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException exception) {
        // Shows the exception's own message; onLoadFail does the same, onServerFail uses a fixed
        // toast, and onUnknownError adds the code.
        ToastUtils.show(mActivity, exception.msg);
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        // Bind and unbind successes both re-request the user info with load type 6, and that reply
        // is handled by the REQUEST_USER_INFO branch.
        switch (requestCode) {
            case REQUEST_USER_INFO:
                // The cast assumes a user-info reply carries a UserBean; a null userBean would
                // throw on the next line.
                UserBean userBean = (UserBean) cacheResult.getData();
                UserBean.DataBean data = userBean.data;
                break;
            case REQUEST_BIND_THIRD_PARTY:
                ToastUtils.show(mActivity, "绑定成功");
                mNetClient.requestUserInfo(REQUEST_USER_INFO, 6);
                break;
            case REQUEST_UNBIND_THIRD_PARTY:
                ToastUtils.show(mActivity, "解绑成功");
                mNetClient.requestUserInfo(REQUEST_USER_INFO, 6);
                break;
        }
    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException exception) {
        ToastUtils.show(mActivity, exception.msg);
    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException exception) {
        ToastUtils.showServerFail(mActivity);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException exception) {
        // Joins message and code with a colon, so message m with code 5 shows as m:5.
        ToastUtils.show(mActivity, exception.msg + ":" + exception.code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes on to UMShareAPI after the base handling, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance for this activity after the base teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void initView() {
        // processClick compares clicks against this container's id.
        rl_container_wechat_bind = findViewById(R.id.rl_container_wechat_bind);
        tv_wechat_username = findViewById(R.id.tv_wechat_username);
    }

    private void initEvent() {
    }


}
