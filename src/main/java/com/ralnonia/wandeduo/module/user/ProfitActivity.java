/*
 * Shows the earnings screen: a coin total, today's and yesterday's figures, and two tabs backed by
 * one fragment each. On setup it sends three requests, for the coin total, the two-day figures and
 * the help text, and re-sends the coin-total request in every onResume. All replies come to
 * onLoadSuccess, which dispatches on request code and either writes into the header views or
 * stores the help text for the rule dialog. The receive button sends an income-receive request;
 * its reply opens a confirm dialog and, on code 200, fetches the coin total again.
 */
package com.ralnonia.wandeduo.module.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.common.VPAdapter;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.baselibrary.widget.SlidingTabLayout;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.ralnonia.wandeduo.widget.dialog.CommonConfirmDialog;
import com.ralnonia.wandeduo.widget.dialog.RuleDialog;
import com.zchu.rxcache.data.CacheResult;

import java.util.ArrayList;
import java.util.List;

public class ProfitActivity extends BaseActivity implements NetCallback, View.OnClickListener {
    /**
     * Initial tab from the start intent; 0 when the extra is missing.
     */
    private int mSelectedTabIndex;

    private TextView tv_use_cash, tv_bl_right;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    private TextView tv_total_amount;
    private TextView tv_tit;
    private TextView tv_receive;
    private TextView tv_total_today;
    private TextView tv_total_yesterday;

    /**
     * Titles pair with fragments by index: index 0 gets ProfitMoneyFragment, every other index
     * ProfitCoinFragment.
     */
    private String[] mTabTitles = {"今日门徒", "个人创收"};

    public static void start(Context context, int tabIndex) {
        Intent intent = new Intent(context, ProfitActivity.class);
        // This key must match the one getIntentData reads.
        intent.putExtra("key_intent_selected_tab_index", tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void initCommonTitleBar(View titleBar) {
        super.initCommonTitleBar(titleBar);
        if (titleBar instanceof DefaultTitleBar) {
            DefaultTitleBar tb = ((DefaultTitleBar) titleBar);
            tb.setTitleText("我的收益");
        }
    }

    /**
     * Built on first use and reused; its confirm listener does nothing, so the dialog only shows
     * the message.
     */
    private CommonConfirmDialog mCommonConfirmDialog;

    private void showCommonConfirmDialog(int code, String msg) {
        if (mCommonConfirmDialog == null) {
            mCommonConfirmDialog = new CommonConfirmDialog(mActivity);
            mCommonConfirmDialog.setOnConfirmClickListener(new CommonConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(View view) {
                }
            });
        }
        // Each call shows the dialog, then sets msg as its title and clears the content, so a
        // reused dialog never keeps older text.
        mCommonConfirmDialog.show();
        mCommonConfirmDialog.setButtonVisible(false, true);
        mCommonConfirmDialog.setTitle(msg);
        mCommonConfirmDialog.setContent("");
    }
    @Override
    protected void initView() {
        tv_use_cash = findViewById(R.id.tv_use_cash);
        tv_bl_right = findViewById(R.id.tv_bl_right);
        tv_total_amount = findViewById(R.id.tv_total_amount);
        tv_tit = findViewById(R.id.tv_tit);
        tv_total_today = findViewById(R.id.tv_total_today);
        tv_total_yesterday = findViewById(R.id.tv_total_yesterday);
        tv_receive = findViewById(R.id.tv_receive);

        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initEventAndData() {
        // The tab index must be read before initViewPager, which uses it to pick the first page.
        getIntentData();

        initEvent();
        initSlidingTabLayout();
        initViewPager();

        // With the activity as callback every reply lands in onLoadSuccess; the request codes must
        // stay distinct for its dispatch.
        mNetClient = new NetClient(mActivity, this);
        mNetClient.requestCoinTotal(REQUEST_COIN_INFO);
        mNetClient.requestTwoDays(REQUEST_TWO_DAYS, 0);
        mNetClient.requestDescInfo(REQUEST_DESC_INFO, 3, "EARNING_DESC");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches the coin total again each time the screen returns to the front, for example
        // after CashActivity closes. This relies on initEventAndData having created mNetClient
        // first.
        mNetClient.requestCoinTotal(REQUEST_COIN_INFO);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mSelectedTabIndex = intent.getIntExtra("key_intent_selected_tab_index", 0);
    }

    private void initSlidingTabLayout() {
        slidingTabLayout.setTabData(mTabTitles, viewPager);
    }

    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < mTabTitles.length; i++) {
            if (i == 0) {
                fragmentList.add(ProfitMoneyFragment.newInstance(i));
            } else {
                fragmentList.add(ProfitCoinFragment.newInstance(i));
            }
        }
        // ViewPager keeps pages within this distance of the current one, so with two tabs both
        // stay alive and aren't rebuilt when switching.
        viewPager.setOffscreenPageLimit(2);
        VPAdapter adapter = new VPAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // This must follow setAdapter, since ViewPager ignores setCurrentItem without an adapter;
        // an index past the end is clamped, so 5 opens the last tab.
        viewPager.setCurrentItem(mSelectedTabIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initEvent() {
        tv_bl_right.setOnClickListener(this);
        tv_use_cash.setOnClickListener(this);
        tv_receive.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bl_right:
                showRuleDialog();
                break;
            case R.id.tv_use_cash:
                CashActivity.start(mActivity, 200.0);
                break;
            case R.id.tv_receive:
                // The reply comes back under REQUEST_INCOME_RECEIVE and is handled in
                // onLoadSuccess.
                mNetClient.requestIncomeReceive(REQUEST_INCOME_RECEIVE, 0);
                break;
        }
    }

    private RuleDialog mRuleDialog;
    /**
     * Help text for the rule dialog; it keeps its initial value until the EARNING_DESC reply is
     * stored through setRuleContent.
     */
    private String mRuleContent = "";

    private void showRuleDialog() {
        if (mRuleDialog == null) {
            mRuleDialog = new RuleDialog(mActivity);
        }
        mRuleDialog.show();
        // The dialog shows whatever mRuleContent holds at tap time; a later reply takes effect on
        // the next tap.
        mRuleDialog.setData("收益说明", mRuleContent);
    }
    public void setTotalAmount(double total) {
    }
    public void setTotalCoin(double total) {
    }
    /**
     * Replaces the text shown by the next showRuleDialog; the description reply calls it.
     */
    public void setRuleContent(String ruleContent) {
        mRuleContent = ruleContent;
    }
    /**
     * Request codes dispatched in onLoadSuccess; each must be unique, or one reply would be
     * handled as another.
     */
    private static final int REQUEST_COIN_INFO = 1;
    private static final int REQUEST_MONEY_INFO = 2;
    private static final int REQUEST_TWO_DAYS = 3;
    private static final int REQUEST_INCOME_RECEIVE = 121;
    private static final int REQUEST_DESC_INFO = 4;
    private NetClient mNetClient;
    private double money = 0;
    /**
     * Latest coin total from the coin reply.
     */
    private int coin = 0;
    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {


        if (requestCode == REQUEST_COIN_INFO) {
            CommBean commBean = (CommBean) cacheResult.getData();
            CommBean.DataBean baseBean = commBean.data;
            System.out.println("=================>baseBean.coin：");
            System.out.println(baseBean.coin);

            coin = baseBean.coin;
            tv_tit.setText("我的金币");
            // Adding an empty string turns the number into text; TextView.setText(int) would treat
            // a bare int as a string resource id.
            tv_total_amount.setText(coin+"");
        } else if (requestCode == REQUEST_TWO_DAYS) {
            CommBean commBean = (CommBean) cacheResult.getData();
            CommBean.DataBean baseBean = commBean.data;

            // Today and yesterday are shown as received, with no formatting.
            tv_total_today.setText(baseBean.today);
            tv_total_yesterday.setText(baseBean.yesterday);

        } else if (requestCode == REQUEST_INCOME_RECEIVE) {
            NetResult netResult = cacheResult.getData();

            // The dialog opens for every reply that reaches this branch, with the server's msg as
            // its title; only code 200 triggers a fresh coin total, so the header shows the
            // updated balance.
            showCommonConfirmDialog(netResult.code, netResult.msg);
            if(netResult.code == 200){
                mNetClient.requestCoinTotal(REQUEST_COIN_INFO);
            }
        } else if (requestCode == REQUEST_DESC_INFO) {
            CommBean baseBean = (CommBean) cacheResult.getData();
            setRuleContent(baseBean.data.content);
        }
    }

    /**
     * The failure callbacks leave the screen unchanged, so a failed request keeps the last shown
     * values and shows no message.
     */
    @Override
    public void onNetworkFail(int requestCode, int loadType) {

    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {

    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException e) {

    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException e) {

    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException e) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profit;
    }
}
