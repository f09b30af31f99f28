/*
 * Shows the user's earnings summary, subordinate count, an income ranking list and invite sharing.
 * Every NetClient result arrives in onLoadSuccess and is told apart by its request code.
 * initEventAndData registers with EventBus, wires the views and then fires the first requests.
 * Pull-to-refresh and login or logout events re-issue the three refreshable requests through
 * refreshUI. Values taken from responses (isReceive, inviteCode, shareText, mRuleContent) are kept
 * in fields and read later by click handling, so a tap acts on whatever the latest response set. A
 * successful income claim reloads the two-day data, which then updates the claim button through
 * refreshStatus.
 */
package com.ralnonia.wandeduo.module.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.base.MiniWebViewActivity;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.main.adapter.RankListAdapter;
import com.ralnonia.wandeduo.module.main.bean.IncomeRankingModel;
import com.ralnonia.wandeduo.module.share.ShareImagePop;
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.ralnonia.wandeduo.module.user.login.activity.LoginActivity;
import com.ralnonia.wandeduo.widget.dialog.CommonConfirmDialog;
import com.ralnonia.wandeduo.widget.dialog.RuleDialog;
import com.ralnonia.wandeduo.widget.dialog.WriteInviteCodeDialog;
import com.zchu.rxcache.data.CacheResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskMoreActivity extends BaseActivity implements NetCallback {

    /**
     * Request codes are passed to NetClient and handed back to the NetCallback methods, where
     * onLoadSuccess switches on them to choose the response type, so every code must stay
     * distinct.
     */
    private static final int REQUEST_GAME_RECOMMEND = 1;

    private static final int REQUEST_TWO_DAYS = 3;

    private static final int REQUEST_INCOME_RECEIVE = 2111;

    private static final int REQUEST_INCOME_RANK = 2121;

    private static final int REQUEST_DESC_INFO = 3111;

    private static final int REQUEST_ZHANG_WEN_READ = 20710;

    private static final int REQUEST_SUB_COUNT = 20810;
    private TextView tv_bl_right;
    private SmartRefreshLayout refreshLayout;
    private NetClient mNetClient;
    private TextView tv_receive;

    private RuleDialog mRuleDialog;

    private TextView tv_sub_count;
    private TextView tv_total_yesterday;
    private CommonConfirmDialog mCommonConfirmDialog;
    private LinearLayout ll_fyb;
    private ImageView iv_recive;
    protected RecyclerView recyclerView2;
    protected RecyclerView recyclerView3;
    private static final int REQUEST_SHARE_INFO = 20890;
    private String shareText;
    private String inviteCode;

    /**
     * Received flag copied from the two-day response: while it is 0 a tap on tv_receive sends the
     * claim request, any other value blocks it, and only 1 switches the button to its claimed
     * look.
     */
    private int isReceive = 0;
    protected RankListAdapter mAdapter3;
    private WriteInviteCodeDialog mWriteInviteCodeDialog;
    private ShareImagePop mShareImagePop;
    /**
     * Help text for showRuleDialog; it starts empty so the dialog can open before the description
     * request has answered.
     */
    private String mRuleContent="";
    /**
     * Passes no extras, since everything the screen shows is loaded by the requests in
     * initEventAndData.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TaskMoreActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_more;
    }

    @Override
    protected void initView() {
        tv_bl_right = findViewById(R.id.tv_bl_right);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView3 = findViewById(R.id.recyclerView3);
        tv_receive = findViewById(R.id.tv_receive);
        tv_sub_count = findViewById(R.id.tv_sub_count);
        tv_total_yesterday = findViewById(R.id.tv_total_yesterday);
        iv_ad2 = findViewById(R.id.iv_ad2);
        ll_fyb = findViewById(R.id.ll_fyb);
        iv_recive = findViewById(R.id.iv_recive);
        tv_tit = findViewById(R.id.tv_tit);
    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        initSmartRefreshLayout();
        initRecyclerView();
        initEvent();
        mNetClient = new NetClient(mActivity, this);
        mNetClient.requestDescInfo(REQUEST_DESC_INFO, 3,"EARNING_DESC");
        mNetClient.requestTwoDays(REQUEST_TWO_DAYS, 0);
        mNetClient.requestRelationshipSubCount(REQUEST_SUB_COUNT, "");
        mNetClient.requestIncomeRank(REQUEST_INCOME_RANK, 1, "");
        mNetClient.requestInviteInfo(REQUEST_SHARE_INFO, 1, "");
    }

    /**
     * The activity itself is the listener, so every tap reaches processClick, which dispatches on
     * the view id.
     */
    private void initEvent() {
        tv_bl_right.setOnClickListener(this);
        tv_receive.setOnClickListener(this);
        iv_ad2.setOnClickListener(this);
        tv_tit.setOnClickListener(this);
    }

    /**
     * One dialog instance is reused, and its listener is attached only when it is first created.
     * setButtonVisible and the text are applied after show, the message becomes the title on both
     * the 200 and the non-200 branch, and the content line is cleared.
     */
    private void showCommonConfirmDialog(int code, String message) {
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
        if (code == 200) {
            mCommonConfirmDialog.setTitle(message);
        } else {
            mCommonConfirmDialog.setTitle(message);
        }
        mCommonConfirmDialog.setContent("");
    }

    /**
     * A new dialog is built on every call. After a successful write the invite info is requested
     * again, and once that response fills inviteCode the next tap on iv_ad2 opens the share popup
     * instead.
     */
    private void showInviteDialog() {
        mWriteInviteCodeDialog = new WriteInviteCodeDialog(mActivity);
        mWriteInviteCodeDialog.setOnWriteSuccessListener(new WriteInviteCodeDialog.OnWriteSuccessListener() {
            @Override
            public void onWriteSuccess() {
                mNetClient.requestInviteInfo(REQUEST_SHARE_INFO, 1, "");
            }
        });
        mWriteInviteCodeDialog.show();
    }

    /**
     * The dialog is created once, but setData runs on every show with the current mRuleContent, so
     * text that arrives after the first opening appears the next time.
     */
    private void showRuleDialog() {
        if (mRuleDialog == null) {
            mRuleDialog = new RuleDialog(mActivity);
        }
        mRuleDialog.show();

        mRuleDialog.setData("帮助", mRuleContent);
    }
    /**
     * Filled from the REQUEST_DESC_INFO response.
     */
    public void setRuleContent(String content){
        this.mRuleContent=content;
    }
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad2:
                // Logged-out users are sent to login. A logged-in user gets the share popup when
                // an invite code has been loaded, and is otherwise asked to enter one; inviteCode
                // is only set by a share-info response with code 200.
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    if (ObjectUtils.isNotEmpty(inviteCode)) {
                        showShareImagePop();
                    } else {
                        showInviteDialog();
                    }
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.tv_bl_right:
                showRuleDialog();
                break;
            case R.id.tv_receive:
                // The claim is only sent while the last two-day response reported 0.
                if (isReceive == 0) {
                    mNetClient.requestIncomeReceive(REQUEST_INCOME_RECEIVE, 0);
                }
                break;
            case R.id.tv_use_cash:
                CashActivity.start(mActivity, 200.0);
                break;
        }
    }

    @Override
    protected void initCommonTitleBar(View titleBar) {
        super.initCommonTitleBar(titleBar);
        // The title is set only when the base class supplies a DefaultTitleBar.
        if (titleBar instanceof  DefaultTitleBar){
            DefaultTitleBar defaultTitleBar = (DefaultTitleBar) titleBar;
            defaultTitleBar.setTitleText("我的师门");
        }
    }

    private ImageView iv_ad2;
    private TextView tv_tit;

    /**
     * The popup is created once, and setData runs before each show so it carries the latest
     * values; shareText holds the same invite code as inviteCode.
     */
    private void showShareImagePop() {
        if (mShareImagePop == null) {
            mShareImagePop = new ShareImagePop(mActivity);
        }
        mShareImagePop.setData(shareText, inviteCode);
        mShareImagePop.showPopupWindow();
    }

    /**
     * Only pull-to-refresh is enabled, with load-more switched off. A pull calls refreshUI(2),
     * which ends the animation at once.
     */
    private void initSmartRefreshLayout() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshUI(2);
            }
        });
    }

    /**
     * Only moves the button into its claimed state and has no branch back. Once isReceive is 1,
     * the grey background, today's date text and the received icon stay until the activity is
     * recreated.
     */
    private void refreshStatus() {
        if (isReceive == 1) {
            tv_receive.setBackgroundResource(R.drawable.shape_bg_radious999dp_gray_cccccc);
            tv_receive.setText(ObjectUtils.getToday());

            iv_recive.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With what == 2 (pull-to-refresh) the indicator is finished at once, before any response
     * returns, while other values such as 7 from the event handler leave it alone. The two-day,
     * sub-count and ranking requests are re-sent; the description and invite info are not.
     */
    private void refreshUI(int what) {
        if (what == 2) {
            refreshLayout.finishRefresh();
        }
        mNetClient.requestTwoDays(REQUEST_TWO_DAYS, 0);
        mNetClient.requestRelationshipSubCount(REQUEST_SUB_COUNT, "");
        mNetClient.requestIncomeRank(REQUEST_INCOME_RANK, 1, "");
    }

    private void initRecyclerView() {
        // A grid with a span count of 1 lays items out like a vertical list; the item click
        // listener does nothing.
        recyclerView3.setLayoutManager(new GridLayoutManager(mActivity, 1));
        mAdapter3 = new RankListAdapter();
        recyclerView3.setAdapter(mAdapter3);
        mAdapter3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        Gson gson = new Gson();


        NetResult netResult = cacheResult.getData();
        CommBean.DataBean dataBean;
        IncomeRankingModel.DataBean data;
        switch (requestCode) {
            case REQUEST_INCOME_RANK:
                data = ((IncomeRankingModel) cacheResult.getData()).getData();
                // The adapter contents are replaced each time. An empty list leaves visibility
                // unchanged, so once the list has been shown it stays visible even if a later
                // response is empty.
                mAdapter3.setNewInstance(data.getLists());
                if (data.getLists().size() > 0) {
                    recyclerView3.setVisibility(View.VISIBLE);
                    ll_fyb.setVisibility(View.GONE);
                }
                break;
            case REQUEST_INCOME_RECEIVE:
                // The dialog shows the server message on success and failure alike. Only a 200
                // reloads the two-day data, whose received flag then updates the button through
                // refreshStatus.
                showCommonConfirmDialog(netResult.code, netResult.msg);
                if (netResult.code == 200) {
                    dataBean = ((CommBean) cacheResult.getData()).data;
                    mNetClient.requestTwoDays(REQUEST_TWO_DAYS, 0);
                }
                break;
            case REQUEST_TWO_DAYS:
                dataBean = ((CommBean) cacheResult.getData()).data;
                // isReceive has to be stored before refreshStatus reads it.
                isReceive = dataBean.received;
                tv_total_yesterday.setText(dataBean.yesterday);
                refreshStatus();
                break;
            case REQUEST_SUB_COUNT:
                dataBean = ((CommBean) cacheResult.getData()).data;
                // Appending "" makes a String, so setText shows the number as text instead of
                // treating an int as a resource id.
                tv_sub_count.setText(dataBean.count + "");
                break;

            case REQUEST_SHARE_INFO:
                dataBean = ((CommBean) cacheResult.getData()).data;
                // On success the code is also saved to preferences under inviter_my_code; on
                // failure shareText and inviteCode keep their earlier values.
                if (netResult.code == 200) {
                    shareText = dataBean.inviteCode;
                    inviteCode = dataBean.inviteCode;
                    SPUtils.getInstance(mActivity).putString("inviter_my_code", inviteCode).apply();
                } else {
                    ToastUtils.show(mActivity, netResult.msg);
                }
                break;
            case REQUEST_ZHANG_WEN_READ:
                dataBean = ((CommBean) cacheResult.getData()).data;
                MiniWebViewActivity.start(mActivity, dataBean.url);
                break;
            case REQUEST_DESC_INFO:
                dataBean = ((CommBean) cacheResult.getData()).data;
                setRuleContent(dataBean.content);
                break;
            default:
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
        // The message and code are joined with a colon, for example msg "timeout" and code 1002
        // give "timeout:1002".
        ToastUtils.show(mActivity, e.msg + ":" + e.code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeEvent event) {
        switch (event.type) {
            case TypeEvent.NOTIFY_LOGOUT:
            case TypeEvent.NOTIFY_LOGIN:
                refreshLayout.autoRefresh();
                refreshUI(7);
                break;
            case TypeEvent.REWARD_VIDEO_AD_BACK:
                ToastUtils.show(mActivity, "视频查看成功!!");
                refreshLayout.autoRefresh();
                break;
        }
    }
}
