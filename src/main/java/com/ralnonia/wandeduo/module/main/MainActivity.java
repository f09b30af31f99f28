/*
 * The app's main screen, which hosts the bottom tab bar and handles startup work. On creation it
 * registers for EventBus events and builds a NetClient that reports back to this activity. It then
 * handles awake and install parameters, asks the server for an update check and builds the tabs
 * from a built-in JSON nav config. It picks the first tab from the login state, stores the oaid
 * and resets the daily flags when the date changes. Server responses come back through
 * onLoadSuccess, keyed by request code. TypeEvent messages switch tabs using indices recorded
 * while the tabs were built.
 */
package com.ralnonia.wandeduo.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;
import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.base.BaseFragment;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.AppUtils;
import com.ralnonia.baselibrary.utils.DeviceUtils;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.widget.BottomTabItem;
import com.ralnonia.baselibrary.widget.BottomTabLayout;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.frame.update.AppUpdateBean;
import com.ralnonia.wandeduo.frame.update.AppUpdateDialog;
import com.ralnonia.wandeduo.global.AppApplication;
import com.ralnonia.wandeduo.module.main.bean.MainBottomNavDataBean;
import com.ralnonia.wandeduo.module.share.awake.AwakeListener;
import com.ralnonia.wandeduo.module.share.awake.AwakeUtils;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.login.activity.LoginActivity;
import com.zchu.rxcache.data.CacheResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements NetCallback {

    /**
     * Request codes are passed to NetClient and handed back to onLoadSuccess, which switches on
     * them to tell responses apart, so each value must stay distinct.
     */
    private final static int REQUEST_MAIN_BOTTOM_NAV_DATA = 1;
    private final static int REQUEST_PRODUCT_LIST = 2;
    private final static int REQUEST_CHECK_UPDATE = 3;
    private final static int REQUEST_BANNER_AD = 4;
    private final static int REQUEST_USER_INFO = 100;
    private BottomTabLayout bottomTabLayout;
    private List<BottomTabItem> bottomTabItems;
    /**
     * Indices in the nav data list of the skip_type 1 and skip_type 3 entries. The value -1 means
     * no such entry, and onMessageEvent checks for it before switching tabs.
     */
    private int mHomeIndex = -1;
    private int mMemberIndex = -1;

    private AppUpdater mAppUpdater;
    private AppUpdateDialog mAppUpdateDialog;

    // ***********************************************************************************
    // ------------------------------- <<< 接口请求 >>>
    private NetClient mNetClient;
    /**
     * Kept only so afterGetMainBottomNavData can pass it on to setTabViewChild.
     */
    private Bundle mSavedInstanceState;

    /**
     * Launches this activity with no extras or flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    // ***********************************************************************************
    // ------------------------------- <<< 界面组件绑定 >>>

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isUseCommonTitleBar() {
        return false;
    }

    @Override
    protected boolean isUseImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        bottomTabLayout = findViewById(R.id.bottomTabLayout);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Only stores the bundle; the tabs that use it are built in the no-argument overload.
        mSavedInstanceState = savedInstanceState;
    }

    // ***********************************************************************************
    // ------------------------------- <<< 数据组件绑定 >>>
    private Fragment mHomeFragment;

    @Override
    protected void initEventAndData() {
        // Paired with the unregister call in onDestroy; without this, onMessageEvent never
        // receives a TypeEvent.
        EventBus.getDefault().register(this);
        // The activity is its own NetCallback, so every response from this client lands in the
        // onLoad and onFail methods below.
        mNetClient = new NetClient(mActivity, this);
        // The launch intent is parsed before doAwakeParams runs, and onNewIntent keeps the same
        // order.
        parseIntent();
        AwakeUtils.doAwakeParams(mActivity);
        // Install parameters arrive through the listener and go straight to doInstallParams;
        // errors are ignored.
        AwakeUtils.getInstallParams(mActivity, new AwakeListener() {
            @Override
            public void onAwake(String key, HashMap<String, String> params) {
                AwakeUtils.doInstallParams(mActivity, params);
            }

            @Override
            public void onError(String msg) {
            }
        });
        AwakeUtils.doWechatAwakeData(mActivity);

        // 版本更新
        mNetClient.requestCheckUpdate(REQUEST_CHECK_UPDATE, 1);

        // 本地默认底部导航配置
        String jsonData = "{\"content\":[{\"img\":\"http://cdn.example/img/1.png\",\"img_select\":\"http://cdn.example/img/11.png\",\"skip_type\":1,\"status\":1,\"title\":\"首页\"},{\"img\":\"http://cdn.example/img/2.png\",\"img_select\":\"http://cdn.example/img/21.png\",\"skip_type\":2,\"status\":1,\"title\":\"游戏中心\"},{\"img\":\"http://cdn.example/img/3.png\",\"img_select\":\"http://cdn.example/img/31.png\",\"skip_type\":3,\"status\":1,\"title\":\"分享\"},{\"img\":\"http://cdn.example/img/4.png\",\"img_select\":\"http://cdn.example/img/41.png\",\"skip_type\":4,\"status\":1,\"title\":\"我的\"}]}";
        // Four entries with skip_type 1 to 4 give four tabs, home, game center, share and mine,
        // which sets mHomeIndex to 0 and mMemberIndex to 2.
        MainBottomNavDataBean.DataBean data = new Gson().fromJson(jsonData, MainBottomNavDataBean.DataBean.class);
        afterGetMainBottomNavData(data.content);
        String deviceUUID = DeviceUtils.getUUID(mActivity);
        Log.d("wechat_awake", "================DeviceUtils.getUUID()====》》》" + deviceUUID);
        String token = SPUtils.getInstance(mActivity).getString("token", "");
        // This runs after the tabs are built, so setCurrentItem has items to select. A guest
        // starts on index 3, which is the skip_type 4 mine tab in the default config.
        if (UserInfoManager.getInstance(mActivity).isLogin()) {
            bottomTabLayout.setCurrentItem(0);
            Log.d("isLogin:::", "=ok==>>" + token);
        } else {
            Log.d("isLogin:::", " no --token:::===>>" + token);
            bottomTabLayout.setCurrentItem(3);
        }
        // The application's oaid is preferred, falling back to the device UUID; either way the
        // result is saved under "oaid".
        String oaid = ObjectUtils.isNotEmpty(AppApplication.oaid) ? AppApplication.oaid : DeviceUtils.getUUID(this);
        if (oaid.endsWith("00000000-0000-0000-0000-000000000000")) {
        }
        SPUtils.getInstance(mActivity).putString("oaid", oaid).apply();


        // "is_today" holds the last date seen. When it does not end with today's date, the video
        // tip flag is set to 1, the received flag to 0, and today is recorded, so the reset
        // happens once per date.
        String is_today = SPUtils.getInstance(mActivity).getString("is_today", "");
        if (is_today.endsWith(ObjectUtils.getToday())) {
            Log.d("wechat_awake", "是今天");
        } else {
            SPUtils.getInstance(mActivity).putInt("is_see_video_tip", 1).apply();
            SPUtils.getInstance(mActivity).putInt("is_received", 0).apply();
            Log.d("wechat_awake", "不是今天");
            SPUtils.getInstance(mActivity).putString("is_today", ObjectUtils.getToday()).apply();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets parseIntent, which reads getIntent, see the new extras
        // instead of the original launch intent.
        setIntent(intent);
        parseIntent();
        AwakeUtils.doAwakeParams(mActivity);
        AwakeUtils.doWechatAwakeData(mActivity);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        AwakeUtils.getAwakeParams(mActivity, intent);
    }

    public Fragment getHomeFragment() {
        return mHomeFragment;
    }

    @Override
    protected void processClick(View view) {
    }

    // ***********************************************************************************
    // ------------------------------- <<< onSuccess >>>
    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        switch (requestCode) {
            case REQUEST_MAIN_BOTTOM_NAV_DATA:
                // The cast relies on the request code matching the response type.
                MainBottomNavDataBean bean = (MainBottomNavDataBean) cacheResult.getData();
                MainBottomNavDataBean.DataBean data = bean.data;
                // A null or empty server list returns early and leaves the existing tabs
                // untouched.
                if (data == null || data.content == null || data.content.size() == 0) {
                    return;
                }
                // 接口有数据时仍使用本地导航配置
                String jsonData = "{\"content\":[{\"img\":\"http://cdn.example/img/1.png\",\"img_select\":\"http://cdn.example/img/11.png\",\"skip_type\":1,\"status\":1,\"title\":\"帮助\"},{\"img\":\"http://cdn.example/img/4.png\",\"img_select\":\"http://cdn.example/img/41.png\",\"skip_type\":4,\"status\":1,\"title\":\"我的\"}]}";
                // Rebuilding creates a new bottomTabItems list and hands it to the tab layout
                // again.
                data = new Gson().fromJson(jsonData, MainBottomNavDataBean.DataBean.class);
                afterGetMainBottomNavData(data.content);
                break;
            case REQUEST_PRODUCT_LIST:
                break;
            case REQUEST_CHECK_UPDATE:
                AppUpdateBean updateBean = (AppUpdateBean) cacheResult.getData();
                AppUpdateBean.DataBean baseBean = updateBean.data;
                // The dialog appears only when the server code is numerically greater: for
                // example, 12 against an installed 11 shows it, while 11 shows nothing.
                if (baseBean != null && Long.parseLong(baseBean.code) > AppUtils.getAppVersionCode()) {
                    // Overwrites whatever mode the server sent before the bean reaches the dialog.
                    baseBean.mode = 1;
                    showAppUpdateDialog(baseBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns each non-null nav entry into a BottomTabItem whose fragment is chosen by skip_type,
     * and records the home and share indices for onMessageEvent.
     */
    private void afterGetMainBottomNavData(List<MainBottomNavDataBean.NavItemBean> data) {
        bottomTabItems = new ArrayList<>();
        BaseFragment fragment = null;
        for (int i = 0; i < data.size(); i++) {
            MainBottomNavDataBean.NavItemBean navItemBean = data.get(i);
            if (navItemBean == null) {
                continue;
            }
            // skip_type 1 maps to home, 2 to game center, 3 to share (saved as the member index),
            // and both 4 and 5 to mine.
            if (navItemBean.skip_type == 1) {
                fragment = RenwFragment.newInstance();
                mHomeFragment = fragment;
                mHomeIndex = i;
            } else if (navItemBean.skip_type == 2) {
                fragment = GameCenterFragment.newInstance();
            } else if (navItemBean.skip_type == 3) {
                fragment = ShareFragment.newInstance();
                mMemberIndex = i;
            } else if (navItemBean.skip_type == 4) {
                fragment = MineFragment.newInstance();
            } else if (navItemBean.skip_type == 5) {
                fragment = MineFragment.newInstance();
            }
            if (fragment == null) {
                continue;
            }
            // The selected image comes first, then the normal image, then the title and the
            // fragment.
            BottomTabItem bottomTabItem = new BottomTabItem(navItemBean.img_select, navItemBean.img, navItemBean.title, fragment);
            bottomTabItems.add(bottomTabItem);
        }
        bottomTabLayout.setTextViewSelectedColor(Color.rgb(89, 126, 247));
        bottomTabLayout.setTextViewUnSelectedColor(Color.rgb(140, 140, 140));
        // Position 0 is the layout default; initEventAndData then calls setCurrentItem based on
        // login state.
        bottomTabLayout.setTabViewDefaultPosition(0);
        bottomTabLayout.setTabViewChild(bottomTabItems, getSupportFragmentManager(), mSavedInstanceState);
        bottomTabLayout.setOnTabChildClickListener(new BottomTabLayout.OnTabChildClickListener() {
            @Override
            public void onTabChildClick(int position, ImageView imageView, TextView textView) {
                // A guest tapping positions 0, 1 or 2 is sent back to position 3 and taken to
                // login. These fixed positions assume the four-tab layout.
                if (!UserInfoManager.getInstance(mActivity).isLogin() && (position == 0 || position == 1 || position == 2)) {
                    bottomTabLayout.setCurrentItem(3);
                    LoginActivity.start(mActivity);
                }
            }
        });

    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException error) {
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException error) {
    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException error) {
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException error) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeEvent event) {
        // Only the home and member events are handled. Each one is ignored when its index was
        // never recorded.
        switch (event.type) {
            case TypeEvent.SHOW_HOME_FRAGMENT:
                if (mHomeIndex != -1) {
                    bottomTabLayout.setCurrentItem(mHomeIndex);
                }
                break;
            case TypeEvent.SHOW_MEMBER_FRAGMENT:
                if (mMemberIndex != -1) {
                    bottomTabLayout.setCurrentItem(mMemberIndex);
                }
                break;
            default:
                break;
        }
    }

    private long mFirstTime;

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // The first press, or any press more than 2000 ms after the last recorded one, only shows
        // a toast and records the time. For example, presses at 10000 and 11500 ms exit, while a
        // second press at 12500 ms shows the toast again.
        if (now - mFirstTime > 2000) {
            mFirstTime = now;
            ToastUtils.show(mActivity, "再次点击返回退出应用");
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Compares the server code with the installed version and toasts instead of prompting when the
     * server code is not newer. Otherwise it shows a dialog with the version name and note, and
     * its OK button starts an AppUpdater on the given path. A non-numeric code is caught and
     * reported with a toast.
     */
    private void updateApp(AppUpdateBean.DataBean baseBean) {
        try {
            if (Long.parseLong(baseBean.code) <= AppUtils.getAppVersionCode()) {
                ToastUtils.show(mActivity, "已经是最新版本");
                return;
            }
            AppDialogConfig config = new AppDialogConfig(mActivity);
            config.setTitle(baseBean.version_name).setOk("升级").setContent(baseBean.note).setOnClickOk(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAppUpdater = new AppUpdater(mActivity, baseBean.path);
                    mAppUpdater.start();
                    AppDialog.INSTANCE.dismissDialog();
                }
            });
            AppDialog.INSTANCE.showDialog(config);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtils.show(mActivity, "版本检测接口返回版本号异常");
        }
    }

    private void showAppUpdateDialog(AppUpdateBean.DataBean bean) {
        // Created on first use and reused afterwards. It is shown before setData and autoUpdate
        // are called on it.
        if (mAppUpdateDialog == null) {
            mAppUpdateDialog = new AppUpdateDialog(mActivity);
        }
        mAppUpdateDialog.show();
        mAppUpdateDialog.setData(bean);
        mAppUpdateDialog.autoUpdate();
    }
}
