/*
 * Lists withdrawal records page by page and offers a help dialog whose text is fetched once from
 * the server. List pages go out through requestList with the request code it is handed. Both those
 * replies and the help-text reply come back through onLoadSuccess, which tells them apart by
 * request code. The help text is kept in content and read each time the title bar's right text is
 * tapped.
 */
package com.ralnonia.wandeduo.module.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralnonia.baselibrary.frame.loadsir.callback.EmptyJsonCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.base.BaseListActivity;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.bean.CashDetailBean;
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.ralnonia.wandeduo.widget.dialog.HelpDialog;
import com.zchu.rxcache.data.CacheResult;

public class CashDetailActivity extends BaseListActivity {

    private TextView tv_bl_right;
    /**
     * Created on the first tap and reused afterwards, so repeated taps don't build new dialogs.
     */
    private HelpDialog mRuleDialog;
    /**
     * Request code for the help text; it must differ from the list's code REQUEST_LIST so onLoadSuccess
     * can tell the two replies apart.
     */
    private static final int REQUEST_DESC_INFO = 4;

    private static final String KEY_INTENT_CARD_ID = "KEY_INTENT_CARD_ID";
    private String mCardId = "";
    /**
     * Help text from the description reply; it keeps its initial value until that reply arrives,
     * so a tap before then opens the dialog without the fetched text.
     */
    private String content = "";

    /**
     * The card id goes into the intent under KEY_INTENT_CARD_ID, the same key getIntentData reads
     * back.
     */
    public static void start(Context context, String cardId) {
        Intent intent = new Intent(context, CashDetailActivity.class);
        intent.putExtra(KEY_INTENT_CARD_ID, cardId);
        context.startActivity(intent);
    }

    @Override
    protected void initCommonTitleBar(View titleBar) {
        super.initCommonTitleBar(titleBar);
        // Only a DefaultTitleBar gets the title and the right-side help label; other title bars
        // keep what the base class set.
        if (titleBar instanceof DefaultTitleBar) {
            DefaultTitleBar tb = ((DefaultTitleBar) titleBar);
            tb.setTitleText("提现记录");
            tb.setRightText("帮助");
        }
    }

    @Override
    protected void initView() {
        // refreshLayout and recyclerView are inherited fields, filled here from this layout's
        // views.
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        tv_bl_right = findViewById(R.id.tv_bl_right);
    }

    @Override
    protected void initEventAndData() {
        // Reads the card id before the base setup runs, so anything the base class starts already
        // sees mCardId.
        getIntentData();

        super.initEventAndData();
        initEvent();

        // Built with this activity as the callback; later requestList calls use this client, so
        // their replies reach this class's onLoadSuccess.
        mNetClient = new NetClient(mActivity, this);
        // Asks once for the help text; onLoadSuccess stores the reply in content under
        // REQUEST_DESC_INFO.
        mNetClient.requestDescInfo(REQUEST_DESC_INFO, 3, "ZFB_CHK_MONEY_RECE_DESC");

    }

    private void initEvent() {
        tv_bl_right.setOnClickListener(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mCardId = intent.getStringExtra(KEY_INTENT_CARD_ID);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bl_right:
                showRuleDialog();
                break;
        }
    }
    private void showRuleDialog() {
        if(mRuleDialog == null){
            mRuleDialog = new HelpDialog(mActivity);
        }
        mRuleDialog.show();
        mRuleDialog.setData("帮助",content);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CashDetailAdapter();
    }

    @Override
    protected void requestList(int what, int loadType, int pageNo, int pageSize) {
        // Paging arguments pass through unchanged; what comes back as the request code of the
        // reply.
        mNetClient.requestExtractList(what, loadType, pageNo, pageSize);
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        if (requestCode == REQUEST_DESC_INFO) {
            // The cast assumes the description reply is parsed as CommBean; a null data would
            // throw on the next line.
            CommBean baseBean = (CommBean) cacheResult.getData();
            content = baseBean.data.content;
        } else if (requestCode == REQUEST_LIST) {
            // list page result
            CashDetailBean baseBean = (CashDetailBean) cacheResult.getData();
            CashDetailBean.DataBean data = baseBean.data;
            // An empty page on first load or refresh clears the list and shows the empty view; on
            // load-more the method returns with the current items kept and the no-more-data flag
            // untouched.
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
            // pageNo and pageSize are inherited fields. Multiplying by 1.0 makes the division
            // floating point so a partial last page counts: count 25 with pageSize 10 gives 2.5,
            // rounded up to 3 pages.
            int totalPage = (int) Math.ceil((data.count * 1.0 / pageSize));
            if (loadType == 3) {
                // Appends only while pageNo is within range; reaching or passing the last page
                // stops further load-more, so page 3 of 3 is added and then no more data is
                // reported.
                if (pageNo <= totalPage) {
                    mAdapter.addData(data.lists);
                }
                if (pageNo >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                }
            } else {
                // Any other load type replaces the whole list with this page.
                mAdapter.setNewInstance(data.lists);
                if (pageNo >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_detail_list;
    }
}
