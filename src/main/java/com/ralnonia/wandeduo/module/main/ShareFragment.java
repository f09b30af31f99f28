/*
 * Builds the invite tab: an income ranking, yesterday's income with a receive button, a sub-count,
 * and a paged list of invitees. onLazyAfterView fires four requests at once and the base list
 * paging adds the invitee list; every response comes back through onLoadSuccess, which dispatches
 * on the request code alone. Those responses fill fields that the click handlers read later:
 * inviteCode and shareText decide whether a tap opens the share popup or the invite-code dialog,
 * and isReceive decides whether tapping receive sends a request. A successful receive fetches the
 * two-day status again, so the button reflects what the server reports.
 */
package com.ralnonia.wandeduo.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.base.BaseListFragment;
import com.ralnonia.wandeduo.module.main.adapter.InviterAdapter;
import com.ralnonia.wandeduo.module.main.adapter.RankListAdapter;
import com.ralnonia.wandeduo.module.main.bean.IncomeRankingModel;
import com.ralnonia.wandeduo.module.main.bean.InviteUserListBean;
import com.ralnonia.wandeduo.module.share.ShareImagePop;
import com.ralnonia.wandeduo.module.share.ShareJoinImagePop;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.ralnonia.wandeduo.widget.dialog.CommonConfirmDialog;
import com.ralnonia.wandeduo.widget.dialog.JoinCommunityDialog;
import com.ralnonia.wandeduo.widget.dialog.WriteInviteCodeDialog;
import com.zchu.rxcache.data.CacheResult;

public class ShareFragment extends BaseListFragment implements NetCallback {

    /**
     * Request codes must stay distinct from each other and from REQUEST_LIST, because onLoadSuccess
     * switches on the code alone.
     */
    private static final int REQUEST_INCOME_RECEIVE = 2111;
    private static final int REQUEST_TWO_DAYS = 3;
    private static final int REQUEST_SHARE_INFO = 20890;
    private static final int REQUEST_SUB_COUNT = 20810;
    private static final int REQUEST_RANK_LIST = 52;
    private ShareImagePop mShareImagePop;
    private ImageView iv_message;
    /**
     * Set only by the REQUEST_SHARE_INFO response and passed to the share popups; it stays null
     * until that response arrives.
     */
    private String shareText;
    private ShareJoinImagePop mShareJoinImagePop;
    private CommonConfirmDialog mCommonConfirmDialog;

    private int mTabIndex;

    private TextView tv_receive;
    private TextView tv_tip;
    private TextView tv_sub_count;
    private TextView tv_total_yesterday;
    private ImageView iv_recive;
    private WriteInviteCodeDialog mWriteInviteCodeDialog;
    /**
     * Mirrors the server's received flag from the two-day response: 0 lets a tap on tv_receive
     * send the receive request, and 1 makes refreshStatus grey out the button.
     */
    private int isReceive = 0;
    /**
     * Empty until REQUEST_SHARE_INFO succeeds, so any tap before then falls through to the
     * invite-code dialog.
     */
    private String inviteCode;
    private JoinCommunityDialog joinDialog;
    protected RankListAdapter mAdapter2;
    protected RecyclerView recyclerView2;

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView2 = rootView.findViewById(R.id.recyclerView2);

        iv_message = rootView.findViewById(R.id.iv_message);
        tv_receive = rootView.findViewById(R.id.tv_receive);
        tv_sub_count = rootView.findViewById(R.id.tv_sub_count);
        tv_total_yesterday = rootView.findViewById(R.id.tv_total_yesterday);
        iv_recive = rootView.findViewById(R.id.iv_recive);
        tv_tip = rootView.findViewById(R.id.tv_tip);
        // Once the header and the ranking have scrolled away, the invitees fill the tab.
        View invitees = rootView.findViewById(R.id.fl_invitees);
        // Gives the invitee list the scroll view's full height, e.g. top 0 and bottom 1800 make it
        // 1800px tall. The inequality check stops the loop once the heights match, and post defers
        // requestLayout until the current layout pass has finished.
        rootView.findViewById(R.id.nestedScrollView).addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (invitees.getLayoutParams().height != bottom - top) {
                invitees.getLayoutParams().height = bottom - top;
                invitees.post(invitees::requestLayout);
            }
        });


    }

    @Override
    protected void initEventAndData() {
        iv_message.setOnClickListener(this);
        tv_receive.setOnClickListener(this);
        tv_tip.setOnClickListener(this);

        // A one-column grid lays the ranking rows out like a plain vertical list.
        recyclerView2.setLayoutManager(new GridLayoutManager(mActivity, 1));
        mAdapter2 = new RankListAdapter();
        recyclerView2.setAdapter(mAdapter2);
        mAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }

        });

    }

    @Override
    public void onLazyAfterView() {
        // Calls the base class's initEventAndData directly, bypassing this class's override, which
        // has already wired the clicks and the ranking adapter.
        super.initEventAndData();
        // These four requests run independently, so their responses can reach onLoadSuccess in any
        // order.
        mNetClient.requestIncomeRank(REQUEST_RANK_LIST, 1,"");
        mNetClient.requestTwoDays(REQUEST_TWO_DAYS, 0);
        mNetClient.requestRelationshipSubCount(REQUEST_SUB_COUNT, "");
        mNetClient.requestInviteInfo(REQUEST_SHARE_INFO, 1, "");
    }

    @Override
    public void onLazyBeforeView() {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {

        // Rows for the invitee list, whose pages arrive under REQUEST_LIST.
        return new InviterAdapter();
    }

    @Override
    protected int[] getChildClickViewIds() {
        return new int[0];
    }

    @Override
    protected void doItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.doItemChildClick(adapter, view, position);

    }

    @Override
    protected void requestList(int requestCode, int loadType, int pageNo, int pageSize) {
        // The base class chooses the code, load type and page; the response is handled in the
        // REQUEST_LIST branch of onLoadSuccess.
        mNetClient.requestInviteUserList(requestCode, loadType, pageNo, pageSize);
    }


    @Override
    protected void processClick(View v) {
        SPUtils.getInstance(getContext()).getString("inviter_my_code", "");
        int resId = v.getId();
        switch (resId) {
            // Both entry points require a logged-in user; without a loaded invite code they ask
            // the user to enter one instead of sharing.
            case R.id.iv_message:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    if (ObjectUtils.isNotEmpty(inviteCode)) {
                        showShareImagePop();
                    } else {
                        showInviteDialog();
                    }
                }
                break;
            case R.id.tv_tip:
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    if (ObjectUtils.isNotEmpty(inviteCode)) {
                        showJoinCommunityDialog();
                    } else {
                        showInviteDialog();
                    }
                }
                break;
            case R.id.tv_receive:
                // Once the server reports the income as received (isReceive 1), taps do nothing.
                if (isReceive == 0) {
                    mNetClient.requestIncomeReceive(REQUEST_INCOME_RECEIVE, 0);
                }
                break;
        }
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        new Gson();
        NetResult netResult = cacheResult.getData();
        switch (requestCode) {
            case REQUEST_INCOME_RECEIVE:
                // The dialog opens for every response code and shows the server message as its
                // title, so failures are reported too.
                showCommonConfirmDialog(netResult.code, netResult.msg);
                if (netResult.code == 200) {
                    CommBean.DataBean data = ((CommBean) cacheResult.getData()).data;
                    // Instead of setting isReceive locally, it re-reads the two-day status so the
                    // button follows the server's received flag.
                    mNetClient.requestTwoDays(REQUEST_TWO_DAYS, 0);
                }

                break;
            case REQUEST_TWO_DAYS:
                CommBean.DataBean dataBean = ((CommBean) cacheResult.getData()).data;
                isReceive = dataBean.received;
                tv_total_yesterday.setText(dataBean.yesterday);
                refreshStatus();
                break;
            case REQUEST_SUB_COUNT:
                CommBean.DataBean subCountBean = ((CommBean) cacheResult.getData()).data;
                tv_sub_count.setText(subCountBean.count + "");
                break;
            case REQUEST_SHARE_INFO:
                CommBean.DataBean shareInfo = ((CommBean) cacheResult.getData()).data;
                // For example, content "X" with invite code "AB12" gives "X(邀请码：AB12)", the text
                // passed to the share popups.
                shareText = shareInfo.content + "(邀请码：" + shareInfo.inviteCode + ")";
                inviteCode = shareInfo.inviteCode;
                break;
            case REQUEST_LIST:
                // invite user list

                mLoadService.showSuccess();
                InviteUserListBean.DataBean data = ((InviteUserListBean) cacheResult.getData()).data;
                // On an empty page, a load-more (loadType 3) keeps the rows already shown, while
                // any other load clears the list. The early return skips setting the no-more flag.
                if (data == null || data.lists == null || data.lists.size() == 0) {//第一页无数据
                    if (loadType != 3) {
                        mAdapter.setNewInstance(null);
                    }
                    return;
                }
                // pageNo and pageSize come from the base class. With count 45 and pageSize 20,
                // 45.0/20 = 2.25 rounds up to 3 pages; the 1.0 keeps the division from truncating
                // to 2 before ceil.
                int maxpage = (int) Math.ceil(data.count * 1.0 / pageSize);
                // Load-more appends only while the page is within range; reaching the last page
                // disables further loading.
                if (loadType == 3) {
                    if (pageNo <= maxpage) {
                        mAdapter.addData(data.lists);
                    }
                    if (pageNo >= maxpage) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // Refreshes and first loads replace the whole list.
                    mAdapter.setNewInstance(data.lists);
                    if (pageNo >= maxpage) {
                        refreshLayout.setNoMoreData(true);
                    }
                }
                break;

            case REQUEST_RANK_LIST:

                IncomeRankingModel.DataBean rankingData = ((IncomeRankingModel) cacheResult.getData()).getData();
                System.out.println(rankingData.getCount()+"===================00000000000000000000000000000000000");


                // Only the first five entries are added, and addData appends, so a repeated
                // ranking response would add to the rows already shown.
                for (int i = 0; i < rankingData.getLists().size(); i++) {
                    if (i<5) {
                        mAdapter2.addData(rankingData.getLists().get(i));
                    }
                }



                break;

        }


    }

    /**
     * Changes the view only when isReceive is 1; any other value leaves the button as it is.
     */
    private void refreshStatus() {
        if (isReceive == 1) {
            //已领取
            tv_receive.setBackgroundResource(R.drawable.shape_bg_radious999dp_gray_cccccc);
            // The button text becomes the value of ObjectUtils.getToday.
            tv_receive.setText(ObjectUtils.getToday());
            iv_recive.setVisibility(View.VISIBLE);
        }

    }

    private void showShareImagePop() {
        // The popup is created once and reused, but setData runs on every show so it always uses
        // the latest shareText and inviteCode.
        if (mShareImagePop == null) {
            mShareImagePop = new ShareImagePop(mActivity);
        }
        mShareImagePop.setData(shareText, inviteCode);
        mShareImagePop.showPopupWindow();
    }

    private void showCommonConfirmDialog(int code, String msg) {
        if (mCommonConfirmDialog == null) {
            mCommonConfirmDialog = new CommonConfirmDialog(mActivity);
            mCommonConfirmDialog.setOnConfirmClickListener(new CommonConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(View view) {

                }
            });
        }
        // Shown first, then set up: the first button is hidden, the second is shown, and the
        // server message becomes the title with empty content.
        mCommonConfirmDialog.show();
        mCommonConfirmDialog.setButtonVisible(false, true);
        mCommonConfirmDialog.setTitle(msg);
        mCommonConfirmDialog.setContent("");
    }

    private void showJoinCommunityDialog() {
        // A new dialog is made on each call. After a successful write it runs the same login and
        // invite-code check as the share icon, leading to the share popup or the invite-code
        // dialog.
        joinDialog = new JoinCommunityDialog(mActivity);
        joinDialog.setOnWriteSuccessListener(new JoinCommunityDialog.OnWriteSuccessListener() {
            @Override
            public void onWriteSuccess() {
                if (UserInfoManager.getInstance(mActivity).isLogin()) {
                    if (ObjectUtils.isNotEmpty(inviteCode)) {
                        showShareImagePop();
                    } else {
                        showInviteDialog();
                    }
                }
            }
        });
        joinDialog.show();

    }

    private void showJoinShareImagePop() {
        if (mShareJoinImagePop == null) {
            mShareJoinImagePop = new ShareJoinImagePop(mActivity);
        }
        mShareJoinImagePop.setData(shareText, inviteCode);
        mShareJoinImagePop.showPopupWindow();
    }

    private void showInviteDialog() {
        // A new dialog is made on each call; a successful write starts refreshLayout's refresh as
        // if the user had pulled down.
        mWriteInviteCodeDialog = new WriteInviteCodeDialog(mActivity);
        mWriteInviteCodeDialog.setOnWriteSuccessListener(new WriteInviteCodeDialog.OnWriteSuccessListener() {
            @Override
            public void onWriteSuccess() {
                refreshLayout.autoRefresh();
            }
        });

        mWriteInviteCodeDialog.show();
    }

}
