/*
 * Shows a game task page: three grids of game entries filled from network requests, a
 * pull-to-refresh header whose background image stretches and scrolls with the content, and a
 * title bar that fades in as the page scrolls. initView binds the views. initEventAndData then
 * registers with EventBus, wires clicks, refresh and scroll listeners, builds the adapters,
 * creates the NetClient and calls refreshUI, which needs that client to exist. Each request
 * carries an integer code, and the NetCallback methods route results back by that code:
 * onLoadSuccess fills the matching adapter and the failure callbacks show toasts. EventBus events
 * for login, logout, binding and sharing trigger a refresh or open dialogs, and the subscription
 * ends in onDestroy.
 */
package com.ralnonia.wandeduo.module.main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.ralnonia.baselibrary.base.BaseFragment;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.ad.dy.GameDyActivity;
import com.ralnonia.wandeduo.ad.dy.GameDyDetailActivity;
import com.ralnonia.wandeduo.base.WebViewActivity;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.main.adapter.WhdyGameDiscoverAdapter;
import com.ralnonia.wandeduo.module.main.adapter.WhdyGameEarnAdapter;
import com.ralnonia.wandeduo.module.main.adapter.WhdyGameRecAdapter;
import com.ralnonia.wandeduo.module.main.bean.WhdyGameDiscoverModel;
import com.ralnonia.wandeduo.module.main.bean.WhdyGameRecommendModel;
import com.ralnonia.wandeduo.module.share.ShareImagePop;
import com.ralnonia.wandeduo.module.share.ShareJoinImagePop;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.bean.UserBean;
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
 * The fragment passes itself to NetClient as the NetCallback, so every response for the requests
 * below comes back through the callback methods at the end of the class.
 */
public class RenwFragment extends BaseFragment implements NetCallback {


    public static String CUID = "123456789";


    public static String appId = "YOUR_APP_ID";
    public static String appKey = "YOUR_APP_KEY";

    /**
     * Request codes are handed to NetClient and returned unchanged in every callback; the
     * callbacks compare them only by value, so constants with equal values are handled the same
     * way.
     */
    private static final int REQUEST_USER_INFO = 1;
    private static final int REQUEST_TASK_LIST = 2;
    private static final int REQUEST_MY_INVITER_INFO = 3;
    private static final int REQUEST_TWO_DAYS = 3;
    private static final int REQUEST_CONFIG_INFO = 5;

    private static final int REQUEST_COIN_INFO = 1000;//账户信息
    private static final int REQUEST_TODAY_TASK = 2111;//获取今日所有任务
    private static final int REQUEST_TODAY_TASK_COMPLETED = 3111;//今日任务完成
    private static final int REQUEST_DESC_INFO = 203;//任务描述
    private static final int REQUEST_DESC_INFO_GG = 2013;//任务描述
    private static final int REQUEST_TASK_GROUP_REWARD = 22;//领取任务组奖励
    private static final int REQUEST_TASK_ITEM = 23;//task操作接口
    private static final int REQUEST_COMMUNITY_AUTH_INFO = 6;

    private static final int REQUEST_SHARE_INFO = 20890;//分享信息
    private static final int REQUEST_SIGN_INFO = 200;
    private static final int REQUEST_TASK_MORE = 200;//任务更多
    private static final int REQUEST_TASK_STATUS = 20;//任务状态
    private static final int REQUEST_TASK_CHECK = 222;//上报任务
    private static final int REQUEST_INCOME_RECEIVE = 121;//收益接口
    private static final int REQUEST_RES_CONTROL = 213;
    /**
     * Only these three codes have branches in onLoadSuccess, each one tied to one adapter and one
     * RecyclerView.
     */
    private static final int REQUEST_WHDY_GAME_RECOMMEND = 51;//推荐赚
    private static final int REQUEST_WHDY_GAME_EARN = 52;//快速赚
    private static final int REQUEST_WHDY_GAME_DISCOVER = 100;//发现赚
    private NetClient mNetClient;

    private ImageView iv_play_rec, iv_play_earn;
    private TextView iv_message;


    protected RecyclerView recyclerView, recyclerView2, recyclerView3;
    private LinearLayout ll_recommended_games, ll_ranking_list;
    private LinearLayout ll_reward_video_task1;
    private LinearLayout ll_container_title_bar;//标题轻提示
    private GridLayout gridLayout;
    private LinearLayout ll_container_content, layout_total_today, ll_whdy_game_box, ll_ddz_game_box, ll_kaixin_renwu, ll_yuwanbox_game_box;
    private LinearLayout layout_go_signin;
    private FrameLayout mBannerContainer, floatContainer;
    private SmartRefreshLayout refreshLayout;
    private ImageView iv_header_bg;
    private NestedScrollView nestedScrollView;
    private int signday = 100;

    private JoinCommunityDialog joinDialog;
    private WriteInviteCodeDialog mWriteInviteCodeDialog;
    private NewPersonDialog mNewPersonDialog;
    private ShareDialog mDialog;
    private String userId = "0";
    private int coin = 0;
    private double mAvailableCashAmount;
    private String inviteCode;
    private String shareText;
    private ShareImagePop mShareImagePop;
    private ShareJoinImagePop mShareJoinImagePop;


    protected WhdyGameRecAdapter mAdapter;
    protected WhdyGameEarnAdapter mAdapter2;
    protected WhdyGameDiscoverAdapter mAdapter3;
    private int today_task_completed = 1;
    private CommonConfirmDialog mCommonConfirmDialog;
    private UserBean.DataBean mUserBean;
    private String htmlContent;
    private View view_status_bar_bg;
    private String[] permission = {"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE"};


    /**
     * Builds the fragment with no arguments bundle; all data is loaded later by refreshUI and
     * onVisible.
     */
    public static RenwFragment newInstance() {
        RenwFragment fragment = new RenwFragment();
        return fragment;
    }


    @Override
    public void initImmersionBar() {
        // Dark status-bar text, keyboard-aware resizing, and no handling of the navigation bar.
        ImmersionBar.with(this).keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f).navigationBarEnable(false).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_renwu;
    }

    @Override
    protected void initView(View view) {
        // Only binds views here; listeners and adapters are attached later in initEventAndData,
        // which relies on these fields being set.
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        recyclerView3 = view.findViewById(R.id.recyclerView3);

        ll_container_title_bar = view.findViewById(R.id.ll_container_title_bar);

        refreshLayout = view.findViewById(R.id.refreshLayout);

        iv_header_bg = view.findViewById(R.id.iv_header_bg);

        iv_play_rec = view.findViewById(R.id.iv_play_rec);
        iv_play_earn = view.findViewById(R.id.iv_play_earn);
        iv_message = view.findViewById(R.id.iv_message);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
    }

    private void initEvent() {
        // The fragment is the click listener for all three views, and processClick switches on
        // these same ids.
        iv_message.setOnClickListener(this);
        iv_play_rec.setOnClickListener(this);
        iv_play_earn.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        // Registered before anything else so dialogs and refreshes driven by events work from the
        // start; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initEvent();
        initTitleBar();
        initSmartRefreshLayout();
        initRecyclerView();

        // Must be created before refreshUI below and before any onVisible call, since both send
        // requests through it.
        mNetClient = new NetClient(mActivity, this);

        // Code 1 marks the first load, so refreshUI does not call finishRefresh on a refresh
        // header that never opened.
        refreshUI(1);
    }

    private void initTitleBar() {
        ImmersionBar.setStatusBarView(mActivity, view_status_bar_bg);
    }

    private void doTitleBarAnim(int i) {
        // Alpha stays 0 until the scroll passes 90dp and reaches 1 after another 52.5dp, because
        // the 105dp span is doubled. At density 2, scrollY 180 gives 0, 243 gives 63/210*2 = 0.6,
        // and 285 or more is clamped to 1.
        float fixAlpha = (i - SizeUtils.dp2px(90)) * 1.0f / SizeUtils.dp2px(105) * 2.0f;
        if (fixAlpha < 0) fixAlpha = 0;
        if (fixAlpha > 1) fixAlpha = 1;
        ll_container_title_bar.setAlpha(fixAlpha);
        // Visibility changes only when alpha crosses 0, so a fully transparent bar is GONE and
        // takes no space or touches, and steady scrolling does not call setVisibility each time.
        if (fixAlpha == 0 && ll_container_title_bar.getVisibility() == View.VISIBLE) {
            ll_container_title_bar.setVisibility(View.GONE);
        } else if (fixAlpha > 0 && ll_container_title_bar.getVisibility() == View.GONE) {
            ll_container_title_bar.setVisibility(View.VISIBLE);
        }
    }


    private void initSmartRefreshLayout() {
        // Pull-down refresh only; over-scroll drag is kept on so dragging past the bottom still
        // reports footer movement to the listener below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);

        // One LayoutParams object is shared and changed in place by the header, footer and scroll
        // listeners. The cast requires iv_header_bg to sit directly in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_header_bg.getLayoutParams();
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // The background grows with the pull so no gap shows above the content: a 60px
                // pull at density 3 gives 720 + 60 = 780px.
                layoutParams.height = SizeUtils.dp2px(240) + offset;
                iv_header_bg.setLayoutParams(layoutParams);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                Log.d("onFooterMoving", "percent=" + percent + ",offset=" + offset + ",footerHeight=" + footerHeight + ",maxDragHeight=" + maxDragHeight);
                // Dragging past the bottom shrinks the background by the same offset, mirroring
                // the header case.
                layoutParams.height = SizeUtils.dp2px(240) - offset;
                iv_header_bg.setLayoutParams(layoutParams);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Passing 2 makes refreshUI close the refresh header once its requests are sent.
                refreshUI(2);
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A negative top margin moves the background up exactly as far as the content
                // scrolled: scrollY 150 gives topMargin -150. The same value drives the title bar
                // fade.
                layoutParams.topMargin = -scrollY;
                iv_header_bg.setLayoutParams(layoutParams);
                doTitleBarAnim(scrollY);
            }
        });
    }

    private void initRecyclerView() {
        // Four columns for the recommended list, which refreshUI requests with a last argument of
        // 4; the other two lists are requested with 3.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new WhdyGameRecAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is read from the adapter's current data at the clicked position, and
                // its advert id is turned into a string by joining it with "".
                WhdyGameRecommendModel.DataBean.ListsBean rm = mAdapter.getData().get(position);
                GameDyDetailActivity.start(mActivity, rm.getAdvert_id() + "");
            }
        });


        GridLayoutManager layoutManager2 = new GridLayoutManager(mActivity, 3);
        recyclerView2.setLayoutManager(layoutManager2);
        mAdapter2 = new WhdyGameEarnAdapter();
        recyclerView2.setAdapter(mAdapter2);
        mAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The quick-earn list uses the recommend model's item type because onLoadSuccess
                // parses that response as WhdyGameRecommendModel as well.
                WhdyGameRecommendModel.DataBean.ListsBean rm = mAdapter2.getData().get(position);
                GameDyDetailActivity.start(mActivity, rm.getAdvert_id() + "");
            }
        });


        GridLayoutManager layoutManager3 = new GridLayoutManager(mActivity, 1);
        recyclerView3.setLayoutManager(layoutManager3);
        mAdapter3 = new WhdyGameDiscoverAdapter();
        recyclerView3.setAdapter(mAdapter3);
        mAdapter3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                WhdyGameDiscoverModel.DataBean.ListsBean rm = mAdapter3.getData().get(position);
                // All three lists open the same detail screen and differ only in where the item
                // comes from.
                GameDyDetailActivity.start(mActivity, rm.getAdvert_id() + "");
            }
        });
    }


    private void showShareImagePop() {
        // The popup is built once and reused, but its data is set again on each call so it shows
        // the current shareText and inviteCode.
        if (mShareImagePop == null) {
            mShareImagePop = new ShareImagePop(mActivity);
        }
        mShareImagePop.setData(shareText, inviteCode);
        mShareImagePop.showPopupWindow();
    }

    private void showJoinShareImagePop() {
        // Built once and reused, like the share image popup above.
        if (mShareJoinImagePop == null) {
            mShareJoinImagePop = new ShareJoinImagePop(mActivity);
        }
        mShareJoinImagePop.setData("", "inviteCode");
        mShareJoinImagePop.showPopupWindow();
    }

    @Override
    protected void processClick(View v) {
        SPUtils.getInstance(getContext()).getString("inviter_my_code", "");
        switch (v.getId()) {
            case R.id.iv_message:
                // The message button opens the web page only for a logged-in user and does nothing
                // otherwise, unlike the two play buttons, which send logged-out users to login.
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    WebViewActivity.start(mActivity, "http://games.example/app/game.html");
                }
                break;

            case R.id.iv_play_rec:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    GameDyActivity.start(mActivity);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;

            case R.id.iv_play_earn:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    GameDyActivity.start(mActivity);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
        }
    }

    /**
     * Returns "" for a null context. It tries the telephony device id only when READ_PHONE_STATE
     * is granted. On Android 10 and later, an empty result falls back to ANDROID_ID, while older
     * versions without the permission return "".
     */
    public static String getDeviceid(Context context) {
        if (context == null) {
            return "";
        }
        String deviceId = "";
        try {
            int readPhoneStatePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null && readPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                deviceId = manager.getDeviceId();
            }
            if ((TextUtils.isEmpty(deviceId)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            return deviceId;
        } catch (Exception e) {
            e.printStackTrace();
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    private void setTextViewStyles(TextView textView) {
        int startColor = Color.parseColor("#F9EFC6");
        int endColor = Color.parseColor("#F1C7A1");

        float height = textView.getPaint().getFontSpacing(); //取得文字高度
        // The x coordinates are equal, so the gradient runs top to bottom across one line's font
        // spacing. CLAMP paints anything below that height in the end colour.
        LinearGradient linearGradient = new LinearGradient(
                0, 0, //x0,y0起点
                0, height, //x1,y1终点
                startColor, endColor,
                Shader.TileMode.CLAMP
        );
        // A shader on the paint overrides the text colour; invalidate makes the view redraw with
        // it.
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }

    private void showCommonConfirmDialog(int type, String title) {
        // The dialog is created once with an empty confirm handler and reused. Title and content
        // are set after show() on every call, so each call replaces what the previous one set.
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
        mCommonConfirmDialog.setTitle(title);
        mCommonConfirmDialog.setContent("");
    }

    // 下拉刷新时传 2，刷新完成后收起刷新头
    private void refreshUI(int requestID) {
        // Requests go out only for a logged-in user; otherwise the adapters keep whatever they
        // last held. The four requests run independently and each result lands in onLoadSuccess
        // under its own code.
        if (UserInfoManager.getInstance(mActivity).isLogin()) {
            mNetClient.requestCoinTotal(REQUEST_COIN_INFO);
            mNetClient.requestWhdyGameFastEarn(REQUEST_WHDY_GAME_EARN, 1, 1, 3);
            mNetClient.requestWhdyGameRecommends(REQUEST_WHDY_GAME_RECOMMEND, 1, 1, 4);
            mNetClient.requestWhdyGameDiscover(REQUEST_WHDY_GAME_DISCOVER, 1, 1, 3);
        }
        // The header closes as soon as the requests are sent, without waiting for their responses.
        if (requestID == 2) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {
    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        if (requestCode == REQUEST_USER_INFO && loadType == 2) {
            refreshLayout.finishRefresh();
        }
        // Every network failure toasts whatever its code, so several failed requests from one
        // refresh each show their own toast.
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {

        // Each branch casts the payload to the model type for its code, so the request sent under
        // that code must produce that type or the cast throws. setNewInstance replaces the
        // adapter's whole list. Any other code, such as REQUEST_COIN_INFO, is ignored on success.
        if (requestCode == REQUEST_WHDY_GAME_RECOMMEND) {
            WhdyGameRecommendModel.DataBean rm = ((WhdyGameRecommendModel) cacheResult.getData()).getData();
            mAdapter.setNewInstance(rm.getLists());
        } else if (requestCode == REQUEST_WHDY_GAME_EARN) {
            WhdyGameRecommendModel.DataBean rm = ((WhdyGameRecommendModel) cacheResult.getData()).getData();
            mAdapter2.setNewInstance(rm.getLists());
        } else if (requestCode == REQUEST_WHDY_GAME_DISCOVER) {
            WhdyGameDiscoverModel.DataBean rm = ((WhdyGameDiscoverModel) cacheResult.getData()).getData();
            mAdapter3.setNewInstance(rm.getLists());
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
        // Shows the message and code joined by a colon, for example a message "fail" with code 500
        // shows "fail:500".
        ToastUtils.show(mActivity, e.msg + ":" + e.code);
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {
        // Closes the header only for a pull-to-refresh (loadType 2) of REQUEST_USER_INFO.
        if (requestCode == REQUEST_USER_INFO && loadType == 2) {
            refreshLayout.finishRefresh();
        }
    }

    //新人弹窗
    private void showNewPersonDialog() {

        // A new dialog is built on each call rather than reused, and its success listener does
        // nothing.
        mNewPersonDialog = new NewPersonDialog(mActivity);
        mNewPersonDialog.setOnWriteSuccessListener(new NewPersonDialog.OnWriteSuccessListener() {
            @Override
            public void onWriteSuccess() {
            }
        });
        mNewPersonDialog.show();
    }

    private void showJoinCommunityDialog() {

        // Also rebuilt on each call, with an empty success listener.
        joinDialog = new JoinCommunityDialog(mActivity);
        joinDialog.setOnWriteSuccessListener(new JoinCommunityDialog.OnWriteSuccessListener() {
            @Override
            public void onWriteSuccess() {
            }
        });
        joinDialog.show();

    }

    //邀请码
    private void showInviteDialog() {

        // Rebuilt on each call. Once the code is written, share info is requested under
        // REQUEST_SHARE_INFO.
        mWriteInviteCodeDialog = new WriteInviteCodeDialog(mActivity);

        mWriteInviteCodeDialog.setOnWriteSuccessListener(new WriteInviteCodeDialog.OnWriteSuccessListener() {
            @Override
            public void onWriteSuccess() {

                mNetClient.requestInviteInfo(REQUEST_SHARE_INFO, 1, "");
            }
        });
        mWriteInviteCodeDialog.show();
    }

    //分享引导
    private void showShareDialog() {

        // Rebuilt on each call; its own success callback dismisses it.
        mDialog = new ShareDialog(mActivity);

        mDialog.setOnWriteSuccessListener(new ShareDialog.OnWriteSuccessListener() {
            @Override
            public void onWriteSuccess() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(TypeEvent event) {
        switch (event.type) {

            case TypeEvent.TO_BIND_FRIEND:
                // Opens the invite-code dialog directly, without the invite-code check that
                // TO_SHARE_FRIEND makes below.
                showInviteDialog();
                break;

            case TypeEvent.NOTIFY_LOGIN:
            case TypeEvent.NOTIFY_LOGOUT:
                // autoRefresh opens the header and fires onRefresh, which calls refreshUI(2), so a
                // login or logout reloads all lists and collapses the header.
                refreshLayout.autoRefresh();
                break;
            case TypeEvent.TO_SHARE_FRIEND://没有邀请码时先填写邀请码，否则分享
                // A user with no invite code must fill one in first; otherwise the share guide
                // dialog opens.
                if (TextUtils.isEmpty(UserInfoManager.getInstance(mActivity).getInviteCode()))
                    showInviteDialog();
                else
                    showShareDialog();
                break;
        }
    }

    @Override
    public void onVisible() {
        // Each time the page becomes visible, only the coin total is reloaded; the game lists
        // change only on refresh.
        if (UserInfoManager.getInstance(mActivity).isLogin()) {
            mNetClient.requestCoinTotal(REQUEST_COIN_INFO);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEventAndData so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
