/*
 * Shows the settings title bar and two rows that open the user agreement page and the privacy
 * statement page in WebViewActivity. initView looks up the two rows, and initEventAndData
 * registers with EventBus and makes this activity their click listener. processClick, given a
 * clicked view, first sends logged-out users to LoginActivity for the account-only view ids and
 * otherwise opens the matching page. The NetCallback methods turn each kind of request failure
 * into a toast.
 */
package com.ralnonia.wandeduo.module.user.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.base.WebViewActivity;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.login.activity.LoginActivity;
import com.ralnonia.wandeduo.widget.dialog.CommonConfirmDialog;
import com.zchu.rxcache.data.CacheResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   :   设置
 * </pre>
 */
public class AboutActivity extends BaseActivity implements NetCallback {

    private NetClient mNetClient;
    private static final int REQUEST_CHECK_UPDATE = 0x000003;

    private static final int REQUEST_LOGOUT = 0x000004;

    private static final int REQUEST_WX_BIND = 0x00007B;

    private RelativeLayout rl_container_xieyi;       //用户协议
    private RelativeLayout rl_container_yinsi;       //隐私声明


    private CommonConfirmDialog mClearFileDialog;

    private static IWXAPI WXapi;


    public static void start(Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initCommonTitleBar(View mTitleBarView) {
        super.initCommonTitleBar(mTitleBarView);
        if (mTitleBarView instanceof DefaultTitleBar) {
            ((DefaultTitleBar) mTitleBarView).setTitleText("设置");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }


    @Override
    protected void initView() {
        rl_container_xieyi = findViewById(R.id.rl_container_xieyi);
        rl_container_yinsi = findViewById(R.id.rl_container_yinsi);
    }


    @Override
    protected void initEventAndData() {
        // The activity is registered here so that onMessageEvent receives TypeEvents on the main
        // thread. The row fields are set in initView, so this method must run after it.
        EventBus.getDefault().register(this);
         rl_container_xieyi.setOnClickListener(this);
         rl_container_yinsi.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void processClick(View v) {
        // Login gate: for these ids a logged-out user is sent to LoginActivity and the method
        // returns before the second switch. Any other id, or a logged-in user, falls through to
        // the second switch.
        switch (v.getId()) {
            case R.id.rl_container_personal_info:
            case R.id.rl_container_account_safe:
            case R.id.rl_container_address_manage:
            case R.id.tv_solid: {
                if (!UserInfoManager.getInstance(mActivity).isLogin()) {       //会和未登录的跳转到登录界面
                    LoginActivity.start(mActivity);
                    return;
                }
            }
            break;
        }
        // Each agreement row opens its own static page in WebViewActivity; other view ids do
        // nothing here.
        switch (v.getId()) {
            case R.id.rl_container_xieyi:       //用户协议
                WebViewActivity.start(mActivity,"http://static.example/docs/serviceAgreement.html");
                break;
            case R.id.rl_container_yinsi:       //隐私声明
                WebViewActivity.start(mActivity, "http://static.example/docs/privacy.html");
                break;
        }
    }


    /**
     * Every failure callback shows a toast whichever request failed; the network and server cases
     * use the ToastUtils helpers and do not use the exception message.
     */
    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> result) {
        NetResult data = result.getData();
        switch (requestCode) {

        }
    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.showServerFail(mActivity);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException e) {
        // The code is appended after a colon, so msg "timeout" with code 500 shows "timeout:500".
        ToastUtils.show(mActivity, e.msg + ":" + e.code);
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeEvent event) {
        switch (event.type) {

        }
    }

}
