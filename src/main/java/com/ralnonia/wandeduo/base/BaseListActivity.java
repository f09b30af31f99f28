/*
 * Base screen for a paged list shown in a RecyclerView inside a SmartRefreshLayout, with a LoadSir
 * status layer wrapped around the refresh layout. initEventAndData wires the status layer, the
 * refresh and load-more listeners and the adapter, then asks the subclass for page 1. Subclasses
 * supply requestList and getAdapter. The NetCallback methods close the header or footer and show a
 * timeout or error page when there is nothing to show. pageNo is shared by refresh, load more and
 * reload, and a failed load more rolls it back.
 */
package com.ralnonia.wandeduo.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.loadsir.callback.ErrorCallback;
import com.ralnonia.baselibrary.frame.loadsir.callback.LoadingCallback;
import com.ralnonia.baselibrary.frame.loadsir.callback.TimeoutCallback;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.frame.net.NetClient;

/**
 * 列表页
 * Load types: 1 first load, 2 refresh, 3 load more, 5 reload.
 */
public abstract class BaseListActivity extends BaseActivity implements NetCallback {

    /**
     * The callbacks check this code to tell list requests from any other request a subclass sends
     * through the same NetCallback.
     */
    protected static final int REQUEST_LIST = 5168;
    protected LoadService mLoadService;

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected NetClient mNetClient;
    /**
     * The page currently requested, starting at 1. Refresh resets it, load more raises it before
     * asking, and reload reuses it.
     */
    protected int pageNo = 1;
    protected int pageSize = 10;
    protected BaseQuickAdapter mAdapter;

    @Override
    protected void initEventAndData() {
        // Order matters. recyclerView and refreshLayout must already be assigned here. The status
        // layer is registered and shows loading before the first request. mNetClient exists before
        // requestList runs, so an override can use it.
        registerLoadSir();
        initSmartRefreshLayout();
        initRecyclerView();
        mNetClient = new NetClient(mActivity, this);
        requestList(REQUEST_LIST, 1, pageNo, pageSize);
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        // Network failure is handled here rather than in listLoadFailed. The header or footer is
        // finished with the plain finish calls, and a failed load more still gives its page back.
        if (requestCode == REQUEST_LIST) {
            // hasNoShowData decides, for this load type, whether the timeout page replaces the
            // list.
            if (hasNoShowData(loadType)) {
                mLoadService.showCallback(TimeoutCallback.class);
            }
            if (loadType == 2) {
                refreshLayout.finishRefresh();
            }
            if (loadType == 3) {
                pageNo -= 1;
                refreshLayout.finishLoadMore();
            }
        }
        // The toast shows for every request code, not only list requests.
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        listLoadFailed(requestCode, loadType);
        // Connection failures show the timeout page, load and server failures show the error page,
        // and unknown errors show the timeout page.
        if (requestCode == REQUEST_LIST && hasNoShowData(loadType)) {
            mLoadService.showCallback(TimeoutCallback.class);
        }
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException e) {
        listLoadFailed(requestCode, loadType);
        if (requestCode == REQUEST_LIST && hasNoShowData(loadType)) {
            mLoadService.showCallback(ErrorCallback.class);
        }
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException e) {
        listLoadFailed(requestCode, loadType);
        if (requestCode == REQUEST_LIST && hasNoShowData(loadType)) {
            mLoadService.showCallback(ErrorCallback.class);
        }
        ToastUtils.showServerFail(mActivity);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException e) {
        listLoadFailed(requestCode, loadType);
        if (requestCode == REQUEST_LIST && hasNoShowData(loadType)) {
            mLoadService.showCallback(TimeoutCallback.class);
        }
        // The error code is appended to the message. For example, msg "fail" with code 500 shows
        // "fail:500".
        ToastUtils.show(mActivity, e.msg + ":" + e.code);
    }

    /**
     * A failed refresh or load-more ends its header's or footer's loading; a failed load-more also
     * gives its page back, so the next pull asks for the same page.
     */
    private void listLoadFailed(int requestCode, int loadType) {
        // Passing false marks the header or footer as a failed finish.
        if (requestCode == REQUEST_LIST && loadType == 2) {
            refreshLayout.finishRefresh(false);
        }
        if (requestCode == REQUEST_LIST && loadType == 3) {
            pageNo -= 1;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {
        // The first load and reload (types 1 and 5) have no header or footer to finish, so only
        // refresh and load more are handled.
        if (requestCode == REQUEST_LIST) {
            if (loadType == 2) {
                refreshLayout.finishRefresh();
            }
            if (loadType == 3) {
                refreshLayout.finishLoadMore();
            }
        }

    }

    /**
     * The callbacks above tell first load, refresh, load more and reload apart only by loadType:
     * 1, 2, 3 and 5.
     */
    protected abstract void requestList(int requestCode, int loadType, int pageNo, int pageSize);

    protected abstract BaseQuickAdapter getAdapter();

    protected void doItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    protected void doItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * The default is empty, so no child-click ids are registered and doItemChildClick is not
     * reached.
     */
    protected int[] getChildClickViewIds() {
        return new int[]{};
    }

    protected void addItemDecoration(RecyclerView recyclerView) {

    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    private void registerLoadSir() {
        // The status layer wraps refreshLayout, so its loading, timeout and error pages cover the
        // whole list area.
        mLoadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                int id = v.getId();
                // Only taps on the timeout, empty or error pages retry. The retry keeps the
                // current pageNo and uses load type 5.
                if (id == R.id.ll_bl_loadsir_timeout
                        || id == R.id.ll_bl_loadsir_empty
                        || id == R.id.ll_bl_loadsir_empty_json
                        || id == R.id.ll_bl_loadsir_error) {
                    mLoadService.showCallback(LoadingCallback.class);
                    requestList(REQUEST_LIST, 5, pageNo, pageSize);
                }
            }
        });
        // The loading page shows until a callback or a subclass replaces it.
        mLoadService.showCallback(LoadingCallback.class);
    }

    private void initSmartRefreshLayout() {
        refreshLayout.setEnableRefresh(enableRefresh());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 and clears the no-more-data state, so load more
                // can run again after the end was reached.
                pageNo = 1;
                BaseListActivity.this.refreshLayout.resetNoMoreData();
                requestList(REQUEST_LIST, 2, pageNo, pageSize);
            }
        });

        refreshLayout.setEnableLoadMore(enableLoadMore());
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is advanced before the request; a failed request gives the page back
                // (listLoadFailed).
                pageNo += 1;
                requestList(REQUEST_LIST, 3, pageNo, pageSize);
            }
        });
    }

    protected boolean enableRefresh() {
        return true;
    }

    protected boolean enableLoadMore() {
        return true;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(getLayoutManager());
        addItemDecoration(recyclerView);
        mAdapter = getAdapter();
        recyclerView.setAdapter(mAdapter);
        // getAdapter may return null. The RecyclerView then gets no adapter, and no click
        // listeners are attached.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    doItemClick(adapter, view, position);
                }
            });
            int[] childClickViewIds = getChildClickViewIds();
            // Child clicks reach doItemChildClick only for view ids registered here.
            if (childClickViewIds.length > 0) {
                mAdapter.addChildClickViewIds(childClickViewIds);
            }
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    doItemChildClick(adapter, view, position);
                }
            });
        }
    }
}
