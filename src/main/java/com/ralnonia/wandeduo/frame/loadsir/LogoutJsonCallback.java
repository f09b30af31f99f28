/*
 * Provides a LoadSir state page built from layout_refreshlayout, which holds a SmartRefreshLayout
 * and a two-column RecyclerView. When LoadSir creates the view, onViewCreate stores the context,
 * binds both views, turns off pull-to-refresh, and makes load-more advance the page index. It also
 * creates a NetClient that reports back to this object through the NetCallback methods. Every
 * failure shows a toast, and onLoadComplete ends the load-more animation only for load type 3.
 */
package com.ralnonia.wandeduo.frame.loadsir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kingja.loadsir.callback.Callback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.zchu.rxcache.data.CacheResult;

public class LogoutJsonCallback extends Callback implements NetCallback {
    /**
     * Assigned in onViewCreate, so the toast callbacks and the NetClient depend on the view having
     * been created first.
     */
    private Context mContext;
    /**
     * Starts at 1 and is raised by one on each load-more gesture; nothing here resets it.
     */
    protected int mPageIndex = 1;
    protected int mPageSize = 10;
    private static final int REQUEST_GUESS_YOU_LIKE_GOODS_LIST = 1;
    private NetClient mNetClient;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    protected View onBuildView(Context context) {
        return super.onBuildView(context);
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        mContext = context;
        // The order matters: initView must bind refreshLayout and recyclerView before initData
        // dereferences them, and mContext must be set before initData passes it to the
        // GridLayoutManager and NetClient.
        initView(view);
        initEvent();
        initData();

    }

    @Override
    public boolean getSuccessVisible() {
        return super.getSuccessVisible();
    }

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
    }

    private void initView(View view) {
        // findViewById returns null when the layout lacks these ids, which would make initData
        // throw.
        refreshLayout= view.findViewById(R.id.refreshLayout);
        recyclerView= view.findViewById(R.id.recyclerView);
    }

    private void initEvent() {
    }

    private void initData() {
        initSmartRefreshLayout();
        initRecyclerView();

        // Passing this as the callback routes every request result into the on* methods below.
        mNetClient=new NetClient(mContext,this);
    }

    private void initSmartRefreshLayout() {
        // Only load-more stays active; pull-to-refresh is turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The listener only advances the page counter, and the load-more indicator is
                // closed later by onLoadComplete when loadType is 3.
                mPageIndex++;
            }
        });
    }

    private void initRecyclerView() {
        // A span count of 2 lays the items out in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
    }

    private View getHeaderView() {
        return LayoutInflater.from(mContext).inflate(R.layout.loadsir_header_logout, null);
    }

    @Override
    protected int onCreateView() {
        // LoadSir inflates this layout, and its root is the view handed to onViewCreate.
        return R.layout.layout_refreshlayout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        ToastUtils.showNetFail(mContext);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        // Shows the exception's message as is, so e must be non-null.
        ToastUtils.show(mContext, e.msg);
    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mContext, e.msg);

    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.showServerFail(mContext);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException e) {
        // Shows code and message joined by a colon; for example, code 500 with message "timeout"
        // shows "500:timeout".
        ToastUtils.show(mContext, e.code + ":" + e.msg);
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {
        // state 3: load-more request finished
        if (loadType == 3) {
            // Load types other than 3 leave the refresh layout unchanged.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> result) {

    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning false does not consume the reload click, so LoadSir passes it on to its
        // registered reload listener.
        return false;
    }
}
