/*
 * Fills a header from the inviter-info reply and a paged list from the invite-user-list reply.
 * After the inherited setup, initEventAndData asks once for the inviter info, while list pages go
 * out through requestList. Both replies return to onLoadSuccess, which tells them apart by request
 * code: the header reply fills or hides the header views, and the list reply fills the adapter.
 */
package com.ralnonia.wandeduo.module.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralnonia.baselibrary.frame.imageloader.ImageLoaderManager;
import com.ralnonia.baselibrary.frame.loadsir.callback.EmptyJsonCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.base.BaseListActivity;
import com.ralnonia.wandeduo.module.main.adapter.InviterAdapter;
import com.ralnonia.wandeduo.module.main.bean.InviteUserListBean;
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.zchu.rxcache.data.CacheResult;

public class InviterListActivity extends BaseListActivity {

    private static final int REQUEST_MY_INVITER_INFO = 1;
    private ImageView iv_user_avatar;
    private TextView tv_username;
    private TextView tv_invite_time;
    private LinearLayout lv_inviter_con;

    public static void start(Context context) {
        Intent intent = new Intent(context, InviterListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initCommonTitleBar(View titleBar) {
        super.initCommonTitleBar(titleBar);
        if (titleBar instanceof DefaultTitleBar) {
            DefaultTitleBar tb = ((DefaultTitleBar) titleBar);
            tb.setTitleText("师门列表");
        }
    }

    @Override
    protected void initView() {
        // The inherited list views are found here alongside the header views.
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        tv_username = findViewById(R.id.tv_username);
        iv_user_avatar = findViewById(R.id.iv_user_avatar);
        // lv_inviter_con is the container hidden in one of the header cases in onLoadSuccess.
        lv_inviter_con = findViewById(R.id.lv_inviter_con);
    }

    @Override
    protected void initEventAndData() {
        // This class never assigns mNetClient, so the next call relies on the inherited setup
        // having created it by this point.
        super.initEventAndData();
        // Request code 1 for the header must stay apart from the list's code REQUEST_LIST.
        mNetClient.requestMyInviterInfo(REQUEST_MY_INVITER_INFO,1,"1");
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new InviterAdapter();
    }

    @Override
    protected void doItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds InviteUserListBean.UserBean items, as the
        // InviterAdapter list replies supply.
        InviteUserListBean.UserBean inviterBean = (InviteUserListBean.UserBean) mAdapter.getData().get(position);
    }

    @Override
    protected void requestList(int what, int loadType, int pageNo, int pageSize) {
        // Paging arguments pass through unchanged; what comes back as the request code of the
        // reply.
        mNetClient.requestInviteUserList(what, loadType, pageNo, pageSize);
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        if (requestCode == REQUEST_MY_INVITER_INFO) {
            CommBean baseBean = (CommBean) cacheResult.getData();
            CommBean.DataBean inviterBean = baseBean.data;
            System.out.println("================inviterBean.userNickName==============>>>"+inviterBean.userNickName);

            // Three header cases: a non-empty nickname shows the name and a circular avatar;
            // otherwise a non-empty stored inviter_my_code hides the whole container; otherwise
            // the name reads 暂未绑定 and the avatar is hidden.
            if (ObjectUtils.isNotEmpty(inviterBean.userNickName)){
                tv_username.setText(inviterBean.userNickName);
                ImageLoaderManager.getInstance().loadCircleImage(mActivity, inviterBean.userAvatar, iv_user_avatar);
            }else {
                // The stored value is read with an empty default, so a missing key counts as empty
                // and falls through to the 暂未绑定 branch.
                if (ObjectUtils.isNotEmpty(SPUtils.getInstance(mActivity).getString("inviter_my_code", ""))) {
                    lv_inviter_con.setVisibility(View.GONE);
                }else {

                    tv_username.setText("暂未绑定");
                    iv_user_avatar.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == REQUEST_LIST) {
            // list page result
            InviteUserListBean baseBean = (InviteUserListBean) cacheResult.getData();
            InviteUserListBean.DataBean data = baseBean.data;
            // An empty page resets to the empty view only on first load or refresh; a load-more
            // that brings nothing changes nothing.
            if (data == null || data.lists == null || data.lists.size() == 0) {
                // 3: loading the next page
                if (loadType != 3) {
                    mAdapter.setNewInstance(null);
                    mLoadService.showCallback(EmptyJsonCallback.class);
                }
                return;
            } else {
                mLoadService.showSuccess();
            }
            // With count 40 and pageSize 20 this gives 2 pages; the 1.0 keeps the division in
            // floating point, so 41 items would give 3.
            int totalPage = (int) Math.ceil((data.count * 1.0 / pageSize));
            if (loadType == 3) {
                // On load-more a page number past the total is not appended but still marks no
                // more data; page 3 with 2 total pages only sets the flag.
                if (pageNo <= totalPage) {
                    mAdapter.addData(data.lists);
                }
                if (pageNo >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                }
            } else {
                // First load or refresh replaces the adapter's data with this page.
                mAdapter.setNewInstance(data.lists);
                if (pageNo >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                }
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inviter_list;
    }
}
