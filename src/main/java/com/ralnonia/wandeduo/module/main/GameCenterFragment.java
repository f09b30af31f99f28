/*
 * Shows a screen of three image tiles, each opening a different game screen for a logged-in user
 * or the login screen otherwise. initView looks up the views, then initEventAndData registers the
 * fragment with EventBus, wires the tile clicks, configures the refresh layout and creates the
 * NetClient that reports back through this class's NetCallback methods. initEventAndData relies on
 * views set in initView, so initView has to run first. EventBus events drive the rest: login or
 * logout triggers a refresh, and bind or share events open the invite or share dialogs. onDestroy
 * unregisters from EventBus, closing the registration made at setup.
 */
package com.ralnonia.wandeduo.module.main;

import android.Manifest;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralnonia.baselibrary.base.BaseFragment;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.ad.ddz.GameActivity;
import com.ralnonia.wandeduo.ad.dy.GameDyActivity;
import com.ralnonia.wandeduo.ad.yw.YWActivity;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.login.activity.LoginActivity;
import com.ralnonia.wandeduo.widget.dialog.CommonConfirmDialog;
import com.ralnonia.wandeduo.widget.dialog.JoinCommunityDialog;
import com.ralnonia.wandeduo.widget.dialog.NewPersonDialog;
import com.ralnonia.wandeduo.widget.dialog.ShareDialog;
import com.ralnonia.wandeduo.widget.dialog.WriteInviteCodeDialog;
import com.zchu.rxcache.data.CacheResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment itself is the click listener for the tiles (see initEvent), and it is also the
 * callback for every request made through mNetClient, so every response lands in the NetCallback
 * methods below.
 */
public class GameCenterFragment extends BaseFragment implements NetCallback{
    /**
     * Request codes tag each NetClient call so the shared callbacks can tell responses apart;
     * REQUEST_SHARE_INFO is sent after an invite code is written, and REQUEST_USER_INFO decides
     * whether a failure or completion should stop the refresh spinner.
     */
    private static final int REQUEST_SHARE_INFO = 3111;
    private static final int REQUEST_USER_INFO = 1;
    private static final int REQUEST_WHDY_GAME_DISCOVER = 100;
    private static final int REQUEST_WHDY_GAME_EARN = 52;
    private static final int REQUEST_WHDY_GAME_RECOMMEND = 51;

    private SmartRefreshLayout refreshLayout;
    private NestedScrollView nestedScrollView;
    private LinearLayout ll_container_content;
    private LinearLayout ll_container_title_bar;
    private FrameLayout mBannerContainer;

    private int signday = 100;
    private String shareText;
    private String htmlContent;

    private FrameLayout floatContainer;
    private NetClient mNetClient;
    private String userId = "0";
    private int coin = 0;
    private int today_task_completed = 1;


    private NewPersonDialog mNewPersonDialog;

    private WriteInviteCodeDialog mWriteInviteCodeDialog;

    private ShareDialog mDialog;

    private JoinCommunityDialog joinDialog;

    private double mAvailableCashAmount;

    private String inviteCode;

    private ImageView iv_header_bg;
    private ImageView iv_ad1;
    private ImageView iv_ad2;
    private ImageView iv_ad3;
    /**
     * Public and static, so every instance and any other class read and write the same values.
     */
    public static String appId ="20";
    public static String appKey ="666666";
    public static String CUID = "123456789";


    private String[] permission = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static GameCenterFragment newInstance() {
        return new GameCenterFragment();
    }

    @Override
    public void initImmersionBar() {
        // Applies the status-bar setup to this fragment: dark status-bar text, keyboard-aware
        // layout and no navigation-bar styling.
        ImmersionBar
                .with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarEnable(false)
                .init();
    }


    @Override
    public void onVisible() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_center;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        iv_ad1 = view.findViewById(R.id.iv_ad1);
        iv_ad2 = view.findViewById(R.id.iv_ad2);
        iv_ad3 = view.findViewById(R.id.iv_ad3);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);

    }

    private void initEvent() {
        iv_ad1.setOnClickListener(this);
        iv_ad2.setOnClickListener(this);
        iv_ad3.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        // EventBus rejects registering the same subscriber twice, so this must run once per
        // instance; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        initEvent();
        initSmartRefreshLayout();
        // Created last; from here on, responses to its requests arrive in the NetCallback methods
        // of this fragment.
        mNetClient = new NetClient(mActivity, this);
    }


    /**
     * Maps the scroll offset to a title-bar alpha in [0, 1]. It stays 0 for the first 90dp, then
     * rises over half of 105dp. At density 1, scrollY 90 gives 0, and scrollY 142.5 gives 52.5 /
     * 105 * 2 = 1. Anything beyond is clamped to 1.
     */
    private void doTitleBarAnim(int scrollY) {
        float scrollYReal = scrollY - SizeUtils.dp2px(90);
        float x = scrollYReal * 1f / SizeUtils.dp2px(105) * 2;

        if (x < 0) {
            x = 0;
        }
        if (x > 1) {
            x = 1;
        }
        ll_container_title_bar.setAlpha(x);

        // At alpha 0 the bar is set to GONE so it takes no space or touches, and it becomes
        // VISIBLE again once alpha rises. The visibility checks avoid redundant setVisibility
        // calls on every scroll step.
        if (x == 0 && ll_container_title_bar.getVisibility() == View.VISIBLE) {
            ll_container_title_bar.setVisibility(View.GONE);
        } else if (x > 0 && ll_container_title_bar.getVisibility() == View.GONE) {
            ll_container_title_bar.setVisibility(View.VISIBLE);
        }
    }

    private void initSmartRefreshLayout() {
        // The user cannot pull to refresh or load more; refreshes are started only from code,
        // through autoRefresh in onMessageEvent.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
    }

    @Override
    protected void processClick(View v) {
        // All three tiles follow the same rule: when the user is logged in they open their game
        // screen, otherwise they open the login screen.
        switch (v.getId()) {
            case R.id.iv_ad1:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    GameDyActivity.start(mActivity);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.iv_ad2:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    YWActivity.start(mActivity);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.iv_ad3:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    GameActivity.start(mActivity);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
        }
    }


    /**
     * Paints the text with a vertical gradient running from the top of the text to one line's font
     * spacing. CLAMP extends the end colours beyond that range. invalidate forces a redraw so the
     * new shader shows.
     */
    private void setTextViewStyles(TextView textView) {
        Shader textShader = new LinearGradient(0, 0, 0, textView
                .getPaint().getFontSpacing(), Color.parseColor("#F9EFC6"), Color.parseColor("#F1C7A1"), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader);
        textView.invalidate();
    }


    private CommonConfirmDialog mCommonConfirmDialog;
    /**
     * The dialog is built on the first call and then reused, so the confirm listener is attached
     * only once. The title comes from the second argument and the content is cleared. Only the
     * second button is made visible, and this is applied after show on every call.
     */
    private void showCommonConfirmDialog(int confirmNotInstall, String notInstallWechat) {
        if (mCommonConfirmDialog == null) {
            mCommonConfirmDialog = new CommonConfirmDialog(mActivity);
            mCommonConfirmDialog.setOnConfirmClickListener(new CommonConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(View view) {

                }
            });
        }

        mCommonConfirmDialog.show();
        mCommonConfirmDialog.setButtonVisible(false, true);
        mCommonConfirmDialog.setTitle(notInstallWechat);
        mCommonConfirmDialog.setContent("");
    }

    private void initRecyclerView() {
    }

    private void initTitleBar() {
    }


    /**
     * Only refreshTypeAfterLogin 2 stops the refresh animation, matching loadType 2 in the network
     * callbacks.
     */
    private void refreshUI(int refreshTypeAfterLogin) {
        UserInfoManager.getInstance(mActivity).isLogin();
        if (refreshTypeAfterLogin == 2) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        // A failed user-info request made as a refresh (loadType 2) must stop the spinner here,
        // because nothing else ends it on this path.
        if (requestCode == REQUEST_USER_INFO && loadType == 2) {
            refreshLayout.finishRefresh();
        }
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        // Shows the server-supplied message text as is.
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        Gson gson = new Gson();
        NetResult result = cacheResult.getData();
    }


    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {
        // A completed user-info refresh (loadType 2) ends the pull-to-refresh animation; other
        // request codes leave it untouched.
        if (requestCode == REQUEST_USER_INFO && loadType == 2) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.showServerFail(mActivity);
    }


    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException e) {
        // The toast joins message and code with a colon, in the form "message:code".
        ToastUtils.show(mActivity, e.msg + ":" + e.code);
    }

    /**
     * Each call builds a new dialog and replaces the stored reference.
     */
    private void showNewPersonDialog() {

        mNewPersonDialog = new NewPersonDialog(mActivity);
        mNewPersonDialog.setOnWriteSuccessListener(new NewPersonDialog.OnWriteSuccessListener() {
            @Override
            public void onWriteSuccess() {
            }
        });
        mNewPersonDialog.show();
    }


    private void showJoinCommunityDialog() {

        joinDialog = new JoinCommunityDialog(mActivity);
        joinDialog.setOnWriteSuccessListener(new JoinCommunityDialog.OnWriteSuccessListener() {
            @Override
            public void onWriteSuccess() {
            }
        });
        joinDialog.show();
    }

    private void showInviteDialog() {
        // After a code is written, the invite info is requested under REQUEST_SHARE_INFO with
        // loadType 1, and the result comes back through the NetCallback methods.
        mWriteInviteCodeDialog = new WriteInviteCodeDialog(mActivity);
        mWriteInviteCodeDialog.setOnWriteSuccessListener(new WriteInviteCodeDialog.OnWriteSuccessListener() {
            @Override
            public void onWriteSuccess() {
                mNetClient.requestInviteInfo(REQUEST_SHARE_INFO, 1, "");
            }
        });
        mWriteInviteCodeDialog.show();
    }

    private void showShareDialog() {
        // A new share dialog is created on each call; its success callback closes it.
        mDialog = new ShareDialog(mActivity);
        mDialog.setOnWriteSuccessListener(new ShareDialog.OnWriteSuccessListener() {
            @Override
            public void onWriteSuccess() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the view and dialog calls below work
     * whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeEvent event) {
        switch (event.type) {
            case TypeEvent.NOTIFY_LOGIN:
            case TypeEvent.NOTIFY_LOGOUT:
                // Login and logout both re-run the refresh so the screen reflects the new user
                // state.
                refreshLayout.autoRefresh();
                break;
            case TypeEvent.TO_BIND_FRIEND:
                showInviteDialog();
                break;
            case TypeEvent.TO_SHARE_FRIEND:
                // Sharing needs an invite code: without a stored code, the user is first asked to
                // enter one; with a code, the share dialog opens.
                if (TextUtils.isEmpty(UserInfoManager.getInstance(mActivity).getInviteCode())) {
                    showInviteDialog();
                } else {
                    showShareDialog();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and pairs with the register call in initEventAndData.
        EventBus.getDefault().unregister(this);
    }

}
