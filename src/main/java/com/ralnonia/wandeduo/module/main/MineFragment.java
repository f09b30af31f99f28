/*
 * Drives the account screen: it binds views, shows profile fields cached in SPUtils, and sends
 * requests through NetClient whose results return to the NetCallback methods, routed by request
 * code. refreshUI is the hub; it runs on first setup, on pull-to-refresh and whenever the fragment
 * becomes visible, and login or logout events reach it through refreshLayout.autoRefresh. The
 * share and invite popups depend on inviteCode and shareText, which only the share-info response
 * fills in. Scrolling and refresh dragging resize and shift one shared header background and fade
 * a compact title bar. A native express ad is loaded once into mContainer during setup.
 */
package com.ralnonia.wandeduo.module.main;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.ralnonia.baselibrary.base.BaseFragment;
import com.ralnonia.baselibrary.frame.imageloader.ImageLoaderManager;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ClickUtils;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.share.ShareImagePop;
import com.ralnonia.wandeduo.module.share.ShareJoinImagePop;
import com.ralnonia.wandeduo.module.user.CashActivity;
import com.ralnonia.wandeduo.module.user.InviterListActivity;
import com.ralnonia.wandeduo.module.user.ProfitActivity;
import com.ralnonia.wandeduo.module.user.SysMessageActivity;
import com.ralnonia.wandeduo.module.user.TaskMoreActivity;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.ralnonia.wandeduo.module.user.bean.UserBean;
import com.ralnonia.wandeduo.module.user.login.activity.LoginActivity;
import com.ralnonia.wandeduo.module.user.settings.SettingsActivity;
import com.ralnonia.wandeduo.module.user.settings.personalinfo.PersonalInfoActivity;
import com.ralnonia.wandeduo.utils.DensityUtils;
import com.ralnonia.wandeduo.widget.dialog.WriteInviteCodeDialog;
import com.zchu.rxcache.data.CacheResult;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements NetCallback {
    /**
     * Request codes tag each NetClient call so onLoadSuccess and onLoadComplete can tell responses
     * apart; REQUEST_USER_INFO and REQUEST_USER_SIGN_IN are also passed to refreshUI as its flag,
     * which becomes the load type of the inviter request.
     */
    private static final int REQUEST_USER_INFO = 1;
    private static final int REQUEST_USER_SIGN_IN = 2;
    private static final int REQUEST_MY_INVITER_INFO = 3;
    private static final int REQUEST_COIN_INFO = 4;
    private static final int REQUEST_CONFIG_INFO = 5;
    private static final int REQUEST_COMMUNITY_AUTH_INFO = 6;
    private static final int REQUEST_SHARE_INFO = 600;
    private FrameLayout fl_container_root;
    private LinearLayout ll_container_content;
    private LinearLayout layout_go_signin;
    private RelativeLayout rl_container_cash, rl_container_profit, rl_container_friend, rl_container_rank, rl_container_order, rl_container_address;
    private ImageView iv_user_avatar;
    private TextView tv_username, tv_mobile;
    private TextView tv_my_acc_point, tv_bind, tv_bind_coin;
    private FrameLayout fl_user_role;
    private TextView tv_user_role;
    private ImageView iv_user_role, iv_title_bar_settings, iv_settings;
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView nestedScrollView;
    private ImageView iv_header_bg,iv_test;
    private LinearLayout ll_container_title_bar;
    private View view_status_bar_bg;
    private TextView view_height;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true, 0.2f).navigationBarEnable(false).init();
    }

    /**
     * No arguments bundle is set; everything the screen shows comes from SPUtils and network
     * responses after creation.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View rootView) {
        // Only looks up views; initEventAndData then calls methods on these fields, so each id
        // must exist in fragment_mine or those calls throw a NullPointerException.
        fl_container_root = rootView.findViewById(R.id.fl_container_root);
        layout_go_signin = rootView.findViewById(R.id.layout_go_signin);
        ll_container_content = rootView.findViewById(R.id.ll_container_content);
        iv_header_bg = rootView.findViewById(R.id.iv_header_bg);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        // Ad host view: loadNativeExpressAd_CJ passes it to the ad SDK, so this lookup must happen
        // before initEventAndData runs.
        mContainer = rootView.findViewById(R.id.container);

        ll_container_title_bar = rootView.findViewById(R.id.ll_container_title_bar);
        view_status_bar_bg = rootView.findViewById(R.id.view_status_bar_bg);
        iv_title_bar_settings = rootView.findViewById(R.id.iv_title_bar_settings);
        iv_settings = rootView.findViewById(R.id.iv_settings);

        view_height = rootView.findViewById(R.id.view_height);

        iv_user_avatar = rootView.findViewById(R.id.iv_user_avatar);
        tv_username = rootView.findViewById(R.id.tv_username);

        fl_user_role = rootView.findViewById(R.id.fl_user_role);
        tv_user_role = rootView.findViewById(R.id.tv_user_role);
        iv_user_role = rootView.findViewById(R.id.iv_user_role);

        tv_mobile = rootView.findViewById(R.id.tv_mobile);
        rl_container_cash = rootView.findViewById(R.id.rl_container_cash);
        rl_container_profit = rootView.findViewById(R.id.rl_container_profit);
        rl_container_friend = rootView.findViewById(R.id.rl_container_friend);
        rl_container_rank = rootView.findViewById(R.id.rl_container_rank);
        rl_container_order = rootView.findViewById(R.id.rl_container_order);
        rl_container_address = rootView.findViewById(R.id.rl_container_address);
        tv_my_acc_point = rootView.findViewById(R.id.tv_my_acc_point);
        tv_bind = rootView.findViewById(R.id.tv_bind);
        tv_bind_coin = rootView.findViewById(R.id.tv_bind_coin);
    }

    /**
     * Badges attach to target views; of these three, only qBVWaitForReceive is created, in
     * initQBadgeView.
     */
    private QBadgeView qBVWaitForPay, qBVWaitForSend, qBVWaitForReceive;

    private UserBean.DataBean mUserBean;
    /**
     * Both share popups are built lazily on first tap and then reused, with fresh data set before
     * every show.
     */
    private ShareImagePop mShareImagePop;
    private ShareJoinImagePop mShareJoinImagePop;
    /**
     * Replaced by a new dialog on each invite tap, so no listener from an earlier dialog is
     * carried over.
     */
    private WriteInviteCodeDialog mWriteInviteCodeDialog;


    @Override
    protected void initEventAndData() {
        // Must be paired with the unregister in onDestroy; EventBus throws if the same subscriber
        // is registered twice without unregistering.
        EventBus.getDefault().register(this);
        initEvent();
        initTitleBar();
        initQBadgeView();
        initSmartRefreshLayout();
        // Created before refreshUI because the logged-in branch of refreshUI calls mNetClient
        // straight away.
        mNetClient = new NetClient(mActivity, this);
        // REQUEST_USER_INFO as flag means the logged-out branch does not call finishRefresh on
        // this first pass.
        refreshUI(REQUEST_USER_INFO);
        loadNativeExpressAd_CJ();
    }


    private void initTitleBar() {
        // Gives the placeholder view to ImmersionBar so it fills the status bar region above the
        // fading title bar.
        ImmersionBar.setStatusBarView(mActivity, view_status_bar_bg);
    }

    /**
     * Maps scroll to title bar alpha: nothing shows until scrollY passes dp2px(90), then alpha
     * climbs 9 times faster than a span of dp2px(105) would give. If dp2px(90) is 270 and
     * dp2px(105) is 315, scrollY 270 gives 0, scrollY 305 gives 35/315*9 = 1.0, and anything
     * beyond is clamped to 1.
     */
    private void doTitleBarAnim(int scrollY) {
        float num = (scrollY - SizeUtils.dp2px(90));
        float alpha = ((num * 1.0f) / SizeUtils.dp2px(105) * 9);
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        ll_container_title_bar.setAlpha(alpha);
        // Visibility changes only on the 0 and above-0 boundaries; GONE at zero alpha keeps the
        // invisible bar from taking taps meant for the content below.
        if (alpha == 0 && ll_container_title_bar.getVisibility() == View.VISIBLE) {
            ll_container_title_bar.setVisibility(View.GONE);
        } else if (alpha > 0 && ll_container_title_bar.getVisibility() == View.GONE) {
            ll_container_title_bar.setVisibility(View.VISIBLE);
        }
    }

    private void initSmartRefreshLayout() {
        // Only pull-down refresh is active; over-scroll drag still lets the content be pulled past
        // its end, which drives onFooterMoving.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);

        // One LayoutParams object is shared by the drag and scroll listeners, so height and
        // topMargin changes made by one are kept when the other applies them.
        FrameLayout.LayoutParams headerBgParams = (FrameLayout.LayoutParams) iv_header_bg.getLayoutParams();
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Stretches the background by the drag offset so no gap opens above the content,
                // e.g. a base of 885 px plus offset 150 gives 1035 px; at offset 0 it returns to
                // the base height.
                headerBgParams.height = SizeUtils.dp2px(295) + offset;
                iv_header_bg.setLayoutParams(headerBgParams);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                Log.d("onFooterMoving", "percent=" + percent + ",offset=" + offset + ",footerHeight=" + footerHeight + ",maxDragHeight=" + maxDragHeight);
                // Shrinks the background by the upward over-drag offset so it tracks content
                // pulled up past the bottom.
                headerBgParams.height = SizeUtils.dp2px(295) - offset;
                iv_header_bg.setLayoutParams(headerBgParams);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh uses REQUEST_USER_SIGN_IN, the only flag for which the
                // logged-out branch of refreshUI ends the refresh animation.
                refreshUI(REQUEST_USER_SIGN_IN);
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A negative top margin equal to the scroll distance moves the background up in
                // step with the content, e.g. scrollY 200 gives topMargin -200.
                headerBgParams.topMargin = -scrollY;
                iv_header_bg.setLayoutParams(headerBgParams);
                doTitleBarAnim(scrollY);
            }
        });
    }


    private void initEvent() {
        //设置
        iv_title_bar_settings.setOnClickListener(this);
        // The fragment itself is the listener for every tappable view; taps are handled in
        // processClick's switch by view id.
        iv_settings.setOnClickListener(this);
        iv_user_avatar.setOnClickListener(this);
        tv_username.setOnClickListener(this);
        tv_my_acc_point.setOnClickListener(this);
        layout_go_signin.setOnClickListener(this);
        rl_container_cash.setOnClickListener(this);
        rl_container_profit.setOnClickListener(this);
        rl_container_friend.setOnClickListener(this);
        rl_container_rank.setOnClickListener(this);
        rl_container_order.setOnClickListener(this);
        rl_container_address.setOnClickListener(this);

        // Both settings icons dim to half alpha while pressed.
        ClickUtils.applyPressedViewAlpha(iv_title_bar_settings, 0.5f);
        ClickUtils.applyPressedViewAlpha(iv_settings, 0.5f);
    }


    /**
     * Only the order row gets a badge; the view is kept in qBVWaitForReceive.
     */
    private void initQBadgeView() {
        // 依附部分控件生成对应的qBadgeView
        qBVWaitForReceive = getQBadgeView(rl_container_order);
    }


    @Override
    protected void processClick(View v) {
        // Every entry point checks login first and sends logged-out users to LoginActivity instead
        // of the target screen.
        switch (v.getId()) {
            case R.id.iv_settings:
            case R.id.iv_title_bar_settings:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    SettingsActivity.start(mActivity);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.iv_user_avatar:
            case R.id.tv_username:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    PersonalInfoActivity.start(mActivity);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.layout_go_signin:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {

                    // inviteCode is filled only by the share-info response, so until that arrives,
                    // or when ObjectUtils.isNotEmpty rejects it, the tap opens the invite-code
                    // dialog instead of the share image.
                    if (ObjectUtils.isNotEmpty(inviteCode)) {
                        showShareImagePop();
                    } else {
                        showInviteDialog();
                    }
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.rl_container_address:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    // The join popup gets an empty share text and whatever inviteCode holds when
                    // tapped, possibly null before the share-info response.
                    showJoinShareImagePop();
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.rl_container_cash:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    CashActivity.start(mActivity, 0);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.rl_container_friend:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    InviterListActivity.start(mActivity);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.rl_container_order:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    SysMessageActivity.start(mActivity);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.rl_container_profit:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    ProfitActivity.start(mActivity,0);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.rl_container_rank:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    TaskMoreActivity.start(mActivity);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.tv_my_acc_point:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    ProfitActivity.start(mActivity, 0);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Vertical gradient over one line of text height (getFontSpacing); CLAMP repeats the edge
     * colors outside that band. invalidate forces a redraw with the new shader.
     */
    private void setTextViewStyles(TextView textView) {
        // 创建LinearGradient对象
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, textView.getPaint().getFontSpacing(),
                Color.parseColor("#F9EFC6"), Color.parseColor("#F1C7A1"),
                Shader.TileMode.CLAMP);
        // 绘制TextView样式
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }

    /**
     * Builds a badge bound to targetView with a white fill and a pink 1-unit outline and text,
     * offset toward the top-right corner, without a shadow.
     */
    private QBadgeView getQBadgeView(View targetView) {
        QBadgeView qBadgeView = new QBadgeView(mActivity);
        qBadgeView.bindTarget(targetView);
        qBadgeView.setBadgeTextSize(10, true);
        qBadgeView.setBadgeTextColor(Color.parseColor("#FF6F7F"));
        qBadgeView.setGravityOffset(1, -1, true);
        qBadgeView.setBadgeBackgroundColor(Color.parseColor("#FFFFFF"));
        qBadgeView.stroke(Color.parseColor("#FF6F7F"), 1, true);
        qBadgeView.setBadgePadding(3, true);
        qBadgeView.setShowShadow(false);
        return qBadgeView;
    }


    /**
     * Logged in, it fills the header from SPUtils values (each defaulting to an empty string) and
     * starts three requests; logged out, it resets the header to placeholder text and logo. flag
     * only changes the inviter request's load type and whether the logged-out path ends a pull
     * refresh.
     */
    private void refreshUI(int flag) {
        if (UserInfoManager.getInstance(mActivity).isLogin()) {
            layout_go_signin.setVisibility(View.VISIBLE);
            tv_username.setVisibility(View.VISIBLE);
            tv_mobile.setVisibility(View.VISIBLE);
            //填充
            String my_inviter_code = SPUtils.getInstance(mActivity).getString("inviter_my_code", "");
            String user_name = SPUtils.getInstance(mActivity).getString("user_name", "");
            String user_avatar = SPUtils.getInstance(mActivity).getString("user_avatar", "");
            String user_phone = SPUtils.getInstance(mActivity).getString("user_phone", "");

            ImageLoaderManager.getInstance().loadCircleWithBorderImage(mActivity, user_avatar, iv_user_avatar, SizeUtils.dp2px(1), Color.WHITE);
            tv_username.setText(user_name);
            tv_mobile.setText(user_phone);

            // With no own invite code stored, the inviter user id in SPUtils is reset to 0, and
            // REQUEST_MY_INVITER_INFO writes it again only when the server returns a positive
            // userId.
            if (ObjectUtils.isNotEmpty(my_inviter_code)) {
                tv_bind.setText("" + my_inviter_code);
                tv_bind_coin.setText("邀请邀请码");
            } else {
                tv_bind.setText("邀请好友");
                tv_bind_coin.setText("邀请码");
                SPUtils.getInstance(mActivity).putInt("inviter_info_user_id", 0).apply();
            }
            // flag is forwarded as load type here only; the share-info call always uses load type
            // 1 and the coin call uses none.
            mNetClient.requestMyInviterInfo(REQUEST_MY_INVITER_INFO, flag, "1");
            mNetClient.requestInviteInfo(REQUEST_SHARE_INFO, 1,"");
            mNetClient.requestCoinTotal(REQUEST_COIN_INFO);
            // Ends the refresh animation as soon as the requests are sent; it does not wait for
            // their responses.
            refreshLayout.finishRefresh();
        } else {
            //重置
            iv_user_avatar.setImageResource(R.drawable.logo);
            tv_bind.setText("邀请好友");
            tv_my_acc_point.setText("0");

            tv_username.setText("登录/注册");
            tv_mobile.setVisibility(View.GONE);
            // Only a pull-to-refresh started the animation on this path; the setup and onVisible
            // flags leave it alone.
            if (flag == REQUEST_USER_SIGN_IN) {
                refreshLayout.finishRefresh();
            }
        }
    }

    private NetClient mNetClient;

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException exception) {
        // Connection and load failures both show the exception's own message; server failures use
        // a fixed toast instead.
        ToastUtils.show(mActivity, exception.msg);
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> response) {
        // data is used only for the status check in REQUEST_COIN_INFO; the other cases cast the
        // same response to CommBean without checking code.
        NetResult data = response.getData();
        switch (requestCode) {
            case REQUEST_MY_INVITER_INFO:
                CommBean.DataBean myInviterData = ((CommBean) response.getData()).data;
                // A userId of 0 or less is treated as no inviter, leaving the stored inviter
                // fields untouched.
                if (myInviterData.userId > 0) {
                    SPUtils.getInstance(mActivity).putString("inviter_info_name", myInviterData.userNickName).apply();
                    SPUtils.getInstance(mActivity).putString("inviter_info_avatar", myInviterData.userAvatar).apply();
                    SPUtils.getInstance(mActivity).putString("inviter_info_gender", myInviterData.userGender).apply();
                    SPUtils.getInstance(mActivity).putInt("inviter_info_user_id", myInviterData.userId).apply();
                }

                break;
            case REQUEST_COIN_INFO:
                // The coin total is shown only for a 200 code; any other code leaves the previous
                // text, e.g. the "0" set while logged out.
                if (data.code == 200) {
                    CommBean.DataBean coinBean = ((CommBean) response.getData()).data;
                    tv_my_acc_point.setText("" + coinBean.coin);
                }
                break;
            case REQUEST_SHARE_INFO:
                CommBean.DataBean shareData = ((CommBean) response.getData()).data;
                // Combines the server text with the code, e.g. content "Join" and inviteCode
                // "AB12" give "Join(邀请码：AB12)"; both fields feed the share popups.
                shareText = shareData.content + "(邀请码：" + shareData.inviteCode + ")";
                inviteCode = shareData.inviteCode;
                break;

        }
    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException exception) {
        ToastUtils.show(mActivity, exception.msg);
    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException exception) {
        // Shows a generic server-failure toast; the exception details are not displayed.
        ToastUtils.showServerFail(mActivity);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException exception) {
        // Appends the error code to the message, e.g. message "timeout" with code 1002 shows
        // "timeout:1002".
        ToastUtils.show(mActivity, exception.msg + ":" + exception.code);
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {
        // This is met only by a request tagged REQUEST_USER_INFO with load type REQUEST_USER_SIGN_IN.
        // None of the requests sent from refreshUI use that load type.
        if (requestCode == REQUEST_USER_INFO && loadType == REQUEST_USER_SIGN_IN) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {

    }


    @Override
    public void onVisible() {
        // Runs refreshUI each time the fragment becomes visible; 7 matches no request constant, so
        // it neither finishes a pull refresh when logged out nor equals REQUEST_USER_SIGN_IN as
        // the inviter load type.
        refreshUI(7);
    }


    private void showInviteDialog() {
        // After a successful code entry the dialog triggers autoRefresh, whose onRefresh runs
        // refreshUI and re-requests share info so inviteCode can be filled.
        mWriteInviteCodeDialog = new WriteInviteCodeDialog(mActivity);
        mWriteInviteCodeDialog.setOnWriteSuccessListener(new WriteInviteCodeDialog.OnWriteSuccessListener() {
            @Override
            public void onWriteSuccess() {
                refreshLayout.autoRefresh();
            }
        });
        mWriteInviteCodeDialog.show();
    }

    private String inviteCode;
    private String shareText;


    private void showJoinShareImagePop() {
        // Created once on the first tap and reused afterwards; setData runs before every show so
        // the latest inviteCode is used.
        if (mShareJoinImagePop == null) {
            mShareJoinImagePop = new ShareJoinImagePop(mActivity);
        }
        mShareJoinImagePop.setData("", inviteCode);
        mShareJoinImagePop.showPopupWindow();
    }

    private void showShareImagePop() {
        // Same lazy reuse as the join popup; shareText and inviteCode are the values from the last
        // share-info response, null if none has arrived yet.
        if (mShareImagePop == null) {
            mShareImagePop = new ShareImagePop(mActivity);
        }
        mShareImagePop.setData(shareText, inviteCode);
        mShareImagePop.showPopupWindow();

    }

    /**
     * Delivered on the main thread, so the refresh layout can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeEvent event) {
        switch (event.type) {
            case TypeEvent.NOTIFY_LOGIN:
            case TypeEvent.NOTIFY_LOGOUT:
                // Both login and logout start a pull refresh, which calls refreshUI with
                // REQUEST_USER_SIGN_IN and rebuilds the header for the new login state.
                refreshLayout.autoRefresh();
                break;
        }
    }

    private ViewGroup mContainer;

    private void loadNativeExpressAd_XY() {

        float bannerWidth = DensityUtils.getScreenWidth(mActivity);
        DensityUtils.px2dip(mActivity, bannerWidth - 20);
    }


    /**
     * Requests a native express ad rendered into mContainer; the listener callbacks only log and
     * change nothing else on screen.
     */
    private void loadNativeExpressAd_CJ() {
        ZjNativeExpressAd expressAd = new ZjNativeExpressAd(mActivity, "ZJ_NATIVE_EXPRESS_AD_ID", new ZjNativeExpressAdListener() {
            @Override
            public void onZjAdClosed() {
                Log.d("ZjNativeExpressAd","onZjAdClose");
            }

            @Override
            public void onZjAdLoaded() {
                Log.d("ZjNativeExpressAd","onZjAdLoaded");
            }

            @Override
            public void onZjAdShow() {
                Log.d("ZjNativeExpressAd","onZjAdShow");
            }

            @Override
            public void onZjAdClicked() {
                Log.d("ZjNativeExpressAd","onZjAdClicked");
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                Log.d("ZjRewardVideoAd","onZjAdError..."+"code = "+zjAdError.getErrorCode()+" & "+"msg = "+zjAdError.getErrorMsg());
            }
        }, mContainer);

        float bannerWidth = DensityUtils.getScreenWidth(mActivity);
        // The float width is truncated to whole pixels by the int cast.
        expressAd.setSize(new ZjSize((int)bannerWidth,0));//显示大小，宽度为屏幕宽度，高度传0

        expressAd.setAutoPlay(true);

        // Loading starts once, during initEventAndData; later visibility changes or refreshes do
        // not reload the ad.
        expressAd.loadAd();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in initEventAndData so no TypeEvent is delivered
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


}
