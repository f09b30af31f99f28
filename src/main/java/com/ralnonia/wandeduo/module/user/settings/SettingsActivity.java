/*
 * Drives the settings screen. initView looks up the rows and labels, initEventAndData wires the
 * clicks, creates the NetClient and sets up the WeChat SDK handle, and onResume keeps the bottom
 * button's label in step with the login state. processClick routes taps and first diverts
 * logged-out users to LoginActivity for the account-only entries. The update check, logout and
 * WeChat binding are sent through NetClient with request codes, and onLoadSuccess switches on
 * those codes to handle each reply. Binding takes two steps: WXLogin asks for authorization, and a
 * WX_LOGIN_CODE event then triggers the bind request.
 */
package com.ralnonia.wandeduo.module.user.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.AppUtils;
import com.ralnonia.baselibrary.utils.ClickUtils;
import com.ralnonia.baselibrary.utils.DeviceUtils;
import com.ralnonia.baselibrary.utils.FileCacheUtils;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.frame.update.AppUpdateBean;
import com.ralnonia.wandeduo.frame.update.AppUpdateDialog;
import com.ralnonia.wandeduo.global.AppApplication;
import com.ralnonia.wandeduo.global.Constant;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.login.activity.LoginActivity;
import com.ralnonia.wandeduo.module.user.settings.personalinfo.PersonalInfoActivity;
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
public class SettingsActivity extends BaseActivity implements NetCallback {

    /**
     * Created in initEventAndData with this activity as its callback, so every request outcome
     * comes back through the NetCallback methods below.
     */
    private NetClient mNetClient;
    /**
     * Request codes are passed with each NetClient call and handed back in the callbacks, where
     * onLoadSuccess tells the replies apart by them. The three values must stay distinct because
     * they are case labels of one switch.
     */
    private static final int REQUEST_CHECK_UPDATE = 0x000003;

    private static final int REQUEST_LOGOUT = 0x000004;

    private static final int REQUEST_WX_BIND = 0x00007B;

    private RelativeLayout rl_container_personal_info;       //个人信息
    private RelativeLayout rl_container_account_safe;        //帐号安全
    private RelativeLayout rl_container_address_manage;      //收货地址管理
    private RelativeLayout rl_container_clear_cache;         //清除缓存
    private RelativeLayout rl_container_wechat_bind;         //微信绑定
    private RelativeLayout rl_container_app_version;         //版本升级
    private RelativeLayout rl_container_about;               //关于

    private TextView tv_cache_file;        //缓存文件大小
    private TextView tv_app_version;       //App 版本号
    /**
     * The bottom button acts as both login and logout. initView sets its first label and onResume
     * resets it on every return to the screen.
     */
    private TextView tv_solid;

    /**
     * Both confirm dialogs are built on first use and then reused.
     */
    private CommonConfirmDialog mLogoutDialog;

    private CommonConfirmDialog mClearFileDialog;

    /**
     * Created once in showAppUpdateDialog and reused for later update checks.
     */
    private AppUpdateDialog mAppUpdateDialog;
    private AppUpdater mAppUpdater;

    /**
     * Static, so the handle created in initEventAndData is shared by every instance. WXLogin
     * relies on it having been created and registered first.
     */
    private static IWXAPI WXapi;


    public static void start(Context context) {
        Intent starter = new Intent(context, SettingsActivity.class);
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
        return R.layout.activity_settings;
    }


    @Override
    protected void initView() {
        rl_container_personal_info = findViewById(R.id.rl_container_personal_info);
        rl_container_account_safe = findViewById(R.id.rl_container_account_safe);
        rl_container_address_manage = findViewById(R.id.rl_container_address_manage);
        rl_container_clear_cache = findViewById(R.id.rl_container_clear_cache);
        rl_container_wechat_bind = findViewById(R.id.rl_container_wechat_bind);
        rl_container_app_version = findViewById(R.id.rl_container_app_version);
        rl_container_about = findViewById(R.id.rl_container_about);
        tv_cache_file = findViewById(R.id.tv_cache_file);
        tv_app_version = findViewById(R.id.tv_app_version);
        tv_solid = findViewById(R.id.tv_solid);

        // Initial label only; onResume changes it to the login prompt when no user is logged in.
        tv_solid.setText("退出登录");
        // The version name is prefixed with "v", so a version name of 1.2.0 shows as v1.2.0.
        tv_app_version.setText("v" + AppUtils.getAppVersionName());
    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        // Created before the click listeners are attached, so any tap that sends a request finds a
        // client ready.
        mNetClient = new NetClient(mActivity, this);
        // Fills the cache size label; this needs tv_cache_file from initView.
        initCacheSize();
        rl_container_personal_info.setOnClickListener(this);
        rl_container_account_safe.setOnClickListener(this);
        rl_container_address_manage.setOnClickListener(this);
        rl_container_clear_cache.setOnClickListener(this);
        rl_container_wechat_bind.setOnClickListener(this);
        rl_container_app_version.setOnClickListener(this);
        rl_container_about.setOnClickListener(this);
        tv_solid.setOnClickListener(this);
        ClickUtils.applyPressedViewScale(tv_solid);
        ClickUtils.applyPressedViewAlpha(tv_solid);

        // Creates the WeChat API handle for Constant.WX_APP_ID and registers the app, which the
        // sendReq call in WXLogin depends on.
        WXapi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        WXapi.registerApp(Constant.WX_APP_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen. After signing in through LoginActivity, the button
        // reads 退出登录 again.
        if (UserInfoManager.getInstance(mActivity).isLogin()) {
            tv_solid.setText("退出登录");
        } else {
            tv_solid.setText("立即登录");
        }
    }

    /**
     * 初始化缓存文件
     */
    private void initCacheSize() {
        // Any exception while reading the cache size is printed and the label keeps its previous
        // text.
        try {
            FileCacheUtils.getCacheSize(getExternalCacheDir());
            tv_cache_file.setText(FileCacheUtils.getInterOutCacheSize(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processClick(View v) {
        // Login gate for the account rows and the bottom button: a logged-out user goes to
        // LoginActivity and the method returns before the second switch. So tapping tv_solid while
        // logged out opens the login screen, not the logout dialog.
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
        // Dispatch by view id, reached only by logged-in users or by views outside the gate above.
        switch (v.getId()) {
            case R.id.rl_container_personal_info: {     //个人信息
                PersonalInfoActivity.start(mActivity);
            }
            break;
            case R.id.rl_container_account_safe: {     //帐号安全

            }
            break;
            case R.id.rl_container_address_manage: {     //收货地址管理

            }
            break;
            case R.id.rl_container_clear_cache: {     //清除缓存
                showClearFileDialog();

            }
            break;
            case R.id.rl_container_wechat_bind: {     //微信绑定
                // This only requests authorization; the bind request itself is sent from
                // onMessageEvent.
                WXLogin();
            }
            break;
            case R.id.rl_container_app_version: {          //版本升级
                // The reply is handled under REQUEST_CHECK_UPDATE in onLoadSuccess.
                mNetClient.requestCheckUpdate(REQUEST_CHECK_UPDATE,1);
            }
            break;
            case R.id.rl_container_about: {      //关于
                AboutActivity.start(mActivity);
            }
            break;
            case R.id.tv_solid:        //退出登录
                showLogoutDialog();
                break;
        }
    }

    private void WXLogin() {
        // Asks the WeChat client for authorization with the snsapi_userinfo scope. Binding
        // continues in onMessageEvent when a WX_LOGIN_CODE event is received.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        WXapi.sendReq(req);
    }

    private void showLogoutDialog() {
        // Built once, and the confirm listener is attached only at creation.
        if (mLogoutDialog == null) {
            mLogoutDialog = new CommonConfirmDialog(mActivity);
            mLogoutDialog.setOnConfirmClickListener(view -> {
                // Local logout waits for the server reply. The REQUEST_LOGOUT branch of
                // onLoadSuccess clears the user and closes this screen.
                mNetClient.requestLogOut(REQUEST_LOGOUT,1);
            });

        }
        // Title and content are applied after show, again on every open.
        mLogoutDialog.show();
        mLogoutDialog.setTitle("提示信息");
        mLogoutDialog.setContent("确定退出登录？");
    }


    private void showClearFileDialog() {
        if (mClearFileDialog == null) {
            mClearFileDialog = new CommonConfirmDialog(mActivity);
            // On confirm, the cache is cleared and the size label is recomputed. The stored
            // is_received value is then reset to 0 and a success toast is shown.
            mClearFileDialog.setOnConfirmClickListener(view -> {
                FileCacheUtils.clearInterOutCache(mActivity);
                initCacheSize();
                SPUtils.getInstance(mActivity).putInt("is_received", 0).apply();
                ToastUtils.show(mActivity, "清除成功");
            });
        }
        mClearFileDialog.show();
        mClearFileDialog.setTitle("提示信息");
        mClearFileDialog.setContent("确定清除缓存文件？");
    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        // Each failure callback shows a toast whichever request failed, so a failed update check,
        // logout or bind gives no request-specific message.
        ToastUtils.showNetFail(mActivity);;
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
           // Update check: the server's code string is parsed as a long and compared with the
           // installed version code. With code "12" and installed 12, no update is offered and the
           // toast shows the build name followed by 已经是最新版本; with "13" the update dialog opens. A
           // null data object counts as up to date and leaves the build part of the toast empty.
           case  REQUEST_CHECK_UPDATE:{            //版本检测
               AppUpdateBean.DataBean dataBean = ((AppUpdateBean) result.getData()).data;
               if (dataBean == null || Long.parseLong(dataBean.code) <= AppUtils.getAppVersionCode()) {       //不需要更新
                   ToastUtils.show(mActivity,(dataBean == null ? "" : dataBean.build) + " 已经是最新版本");
                   return;
               }else {
                   // mode is set on the bean before showAppUpdateDialog passes it to the dialog.
                   dataBean.mode = 1;
                   showAppUpdateDialog(dataBean);
               }
           }
           break;
            case REQUEST_LOGOUT:
                // Local login state is cleared only after the server confirms the logout; then the
                // settings screen closes.
                UserInfoManager.getInstance(mActivity).dealWithLogout();
                ToastUtils.show(mActivity, "退出成功");
                finish();
                break;
            case  REQUEST_WX_BIND:            //微信绑定
                // The server message is always shown, and a code of 200 adds a second success
                // toast.
                ToastUtils.show(mActivity,data.msg);
                if (data.code == 200){
                    ToastUtils.show(mActivity,"绑定成功");
                }
                break;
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
     * Received on the main thread because the activity registered with EventBus in
     * initEventAndData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeEvent event) {
        switch (event.type) {
            case TypeEvent.WX_LOGIN_CODE: {          //微信登陆成功
                String oaid ;
                if (ObjectUtils.isNotEmpty(AppApplication.oaid)){
                    oaid = AppApplication.oaid;
                }else {
                    oaid = DeviceUtils.getUUID(mActivity);
                }
                // The code is read back from preferences under bind_my_code, with an empty string
                // as the default. It is sent with REQUEST_WX_BIND, and the reply is handled in
                // onLoadSuccess.
                String wxCode = SPUtils.getInstance(mActivity).getString("bind_my_code","");
                mNetClient.requestBindWxLogin(REQUEST_WX_BIND,wxCode);
            }
            break;
        }
    }

    /**
     * APP 升级
     *
     * @param baseBean 版本信息
     */
    private void updateApp(AppUpdateBean.DataBean baseBean) {
        try {
            if (Long.parseLong(baseBean.code) > AppUtils.getAppVersionCode()) {
                AppDialogConfig config = new AppDialogConfig(mActivity);
                config.setTitle(baseBean.version_name).setOk("升级")
                        .setContent(baseBean.note)
                        .setOnClickOk(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAppUpdater = new AppUpdater(mActivity, baseBean.path);
                                mAppUpdater.start();
                                AppDialog.INSTANCE.dismissDialog();
                            }
                        });
                AppDialog.INSTANCE.showDialog(config);
            } else {
                ToastUtils.show(mActivity, "已经是最新版本");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtils.show(mActivity, "版本检测接口返回版本号异常");
        }
    }

    /**
     * One dialog is reused across checks; its data is set after show and before autoUpdate is
     * called.
     */
    private void showAppUpdateDialog(AppUpdateBean.DataBean dataBean) {
        if (mAppUpdateDialog == null) {
            mAppUpdateDialog = new AppUpdateDialog(mActivity);
        }
        mAppUpdateDialog.show();
        mAppUpdateDialog.setData(dataBean);
        mAppUpdateDialog.autoUpdate();
    }


}
