/*
 * Shows a paged, pull-to-refresh list of coin records and reports their total to ProfitActivity,
 * on top of BaseListFragment. The tab index is read from the arguments in onLazyBeforeView,
 * onLazyAfterView then runs the base class setup, and getAdapter hands that index to CoinAdapter.
 * requestList asks the network client for one page. onLoadSuccess pushes the total count to the
 * host, replaces or appends rows, switches between the empty and success views and stops further
 * loading after the last page.
 */
package com.ralnonia.wandeduo.module.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnonia.baselibrary.frame.loadsir.callback.EmptyJsonCallback;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.base.BaseListFragment;
import com.ralnonia.wandeduo.module.main.adapter.CoinAdapter;
import com.ralnonia.wandeduo.module.user.bean.CommListBean;
import com.ralnonia.wandeduo.module.user.bean.MoneyBean;
import com.zchu.rxcache.data.CacheResult;

public class ProfitCoinFragment extends BaseListFragment implements NetCallback {
    private int mTabIndex;

    /**
     * The tab index goes into the argument bundle so the platform keeps it when the fragment is
     * recreated; getArgumentsData reads it back under the same key.
     */
    public static ProfitCoinFragment newInstance(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt("key_bundle_tab_index", tabIndex);
        ProfitCoinFragment fragment = new ProfitCoinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty override; the base setup runs instead from onLazyAfterView through
     * super.initEventAndData().
     */
    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void getArgumentsData() {
        // Needs the fragment to have been built with newInstance, or getArguments() returns null
        // here; until this runs mTabIndex holds 0.
        mTabIndex = getArguments().getInt("key_bundle_tab_index");
    }

    @Override
    public void onLazyBeforeView() {
        getArgumentsData();
    }

    @Override
    public void onLazyAfterView() {
        // Calls the base version directly because this class's own initEventAndData override does
        // nothing.
        super.initEventAndData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_list;
    }


    @Override
    protected BaseQuickAdapter getAdapter() {
        // Uses the index read in onLazyBeforeView; an adapter created before that hook would get
        // 0.
        return new CoinAdapter(mTabIndex);
    }

    @Override
    protected int[] getChildClickViewIds() {
        // Supplies no child view ids for item child click handling.
        return new int[]{};
    }

    @Override
    protected void doItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.doItemChildClick(adapter, view, position);

        MoneyBean itemInfo = (MoneyBean) mAdapter.getData().get(position);

        switch (view.getId()) {
        }
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void requestList(int requestCode, int loadType, int pageNo, int pageSize) {
        // Passes the paging values through unchanged; onLoadSuccess picks out list replies by
        // comparing requestCode with REQUEST_LIST.
        mNetClient.requestCoinList(requestCode, loadType, pageNo, pageSize);
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        // Only responses with request code REQUEST_LIST are handled here; others are ignored.
        if (requestCode == REQUEST_LIST) {
            CommListBean result = (CommListBean) cacheResult.getData();
            CommListBean.DataBean listBean = result.data;

            if (listBean != null) {
                // The count only reaches the host when it is a ProfitActivity; instanceof is also
                // false when getActivity() returns null after detaching.
                FragmentActivity context = getActivity();
                if (context instanceof ProfitActivity) {
                    ((ProfitActivity) context).setTotalAmount(listBean.count);
                }


            }

            // load type 3 is a load-more request
            if (listBean == null || listBean.lists == null || listBean.lists.size() == 0) {
                // An empty first load or refresh clears the list and shows the empty-state view;
                // an empty load-more page returns without touching the adapter or the no-more-data
                // flag.
                if (loadType != 3) {
                    mAdapter.setNewInstance(null);
                    mLoadService.showCallback(EmptyJsonCallback.class);
                }
                return;
            } else {
                mLoadService.showSuccess();
            }

            // Rounds count / pageSize up, with 1.0 forcing floating-point division: count 25 and
            // pageSize 10 give ceil(2.5) = 3 pages, so page 3 is the last. A count of 0 gives 0
            // pages, so any page marks no more data.
            int totalPageCount = (int) Math.ceil(listBean.count * 1.0 / pageSize);
            if (loadType == 3) {
                // A page past the total is not appended, yet it still sets the no-more-data flag
                // below.
                if (pageNo <= totalPageCount) {
                    mAdapter.addData(listBean.lists);
                }
                if (pageNo >= totalPageCount) {
                    refreshLayout.setNoMoreData(true);
                }
            } else {
                // Anything other than load-more replaces the whole list rather than appending.
                mAdapter.setNewInstance(listBean.lists);

                if (pageNo >= totalPageCount) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
    }
}
