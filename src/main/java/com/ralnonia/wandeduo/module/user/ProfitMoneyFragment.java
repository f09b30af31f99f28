/*
 * Shows a paged, pull-to-refresh list of income records from incomeList, using MoneyAdapter, and
 * passes the record total to ProfitActivity. Setup follows the lazy hooks: onLazyBeforeView reads
 * the tab index from the arguments, and onLazyAfterView runs the base class initEventAndData. Each
 * page reply updates the host's total, fills or extends the adapter, toggles the empty view and
 * stops load-more once the computed last page is reached.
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
import com.ralnonia.wandeduo.module.main.adapter.MoneyAdapter;
import com.ralnonia.wandeduo.module.user.bean.CommListBean;
import com.ralnonia.wandeduo.module.user.bean.MoneyBean;
import com.zchu.rxcache.data.CacheResult;

public class ProfitMoneyFragment extends BaseListFragment implements NetCallback {
    private int mTabIndex;

    /**
     * Factory that keeps the tab index in the argument bundle, where the platform preserves it
     * across recreation.
     */
    public static ProfitMoneyFragment newInstance(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt("key_bundle_tab_index", tabIndex);
        ProfitMoneyFragment fragment = new ProfitMoneyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Intentionally leaves base setup to onLazyAfterView, which calls the superclass version.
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
        // Throws if the fragment was created without arguments; before this call mTabIndex is 0.
        mTabIndex = getArguments().getInt("key_bundle_tab_index");
    }

    @Override
    public void onLazyBeforeView() {
        getArgumentsData();
    }

    @Override
    public void onLazyAfterView() {
        super.initEventAndData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_list;
    }


    @Override
    protected BaseQuickAdapter getAdapter() {
        // mTabIndex is only meaningful here once onLazyBeforeView has run.
        return new MoneyAdapter(mTabIndex);
    }

    @Override
    protected int[] getChildClickViewIds() {
        // No child view ids are registered for item child clicks.
        return new int[]{};
    }

    @Override
    protected void doItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.doItemChildClick(adapter, view, position);

        MoneyBean itemInfo = (MoneyBean) mAdapter.getData().get(position);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void requestList(int requestCode, int loadType, int pageNo, int pageSize) {
        // Same paging contract as the coin list, but fetched through incomeList.
        mNetClient.incomeList(requestCode, loadType, pageNo, pageSize);
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        // Only responses with request code REQUEST_LIST are handled here.
        if (requestCode == REQUEST_LIST) {
            CommListBean result = (CommListBean) cacheResult.getData();
            CommListBean.DataBean listBean = result.data;

            if (listBean != null) {
                FragmentActivity context = getActivity();
                // Skipped when the host is another activity or the fragment is detached, since
                // instanceof fails on null.
                if (context instanceof ProfitActivity) {
                    ((ProfitActivity) context).setTotalAmount(listBean.count);
                }


            }

            // load type 3 is a load-more request
            if (listBean == null || listBean.lists == null || listBean.lists.size() == 0) {
                // An empty load-more page leaves the shown rows and the no-more-data flag
                // unchanged; an empty first load or refresh empties the adapter and shows
                // EmptyJsonCallback.
                if (loadType != 3) {
                    mAdapter.setNewInstance(null);
                    mLoadService.showCallback(EmptyJsonCallback.class);
                }
                return;
            } else {
                mLoadService.showSuccess();
            }

            // Page total is the count divided by pageSize and rounded up, e.g. 41 records at 20
            // per page give ceil(2.05) = 3.
            int totalPageCount = (int) Math.ceil(listBean.count * 1.0 / pageSize);
            if (loadType == 3) {
                // Appends only while pageNo is within the total, so a stray page past the end adds
                // nothing but still ends paging.
                if (pageNo <= totalPageCount) {
                    mAdapter.addData(listBean.lists);
                }
                if (pageNo >= totalPageCount) {
                    refreshLayout.setNoMoreData(true);
                }
            } else {
                // A first load or refresh swaps in the new rows and, on a single-page result,
                // immediately disables load-more.
                mAdapter.setNewInstance(listBean.lists);

                if (pageNo >= totalPageCount) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
    }
}
