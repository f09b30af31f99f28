/*
 * Withdrawal screen. It shows the coin balance and the largest withdrawable amount, takes an
 * amount in yuan with at most two decimals, and submits it in fen against the bound payout
 * account. initEventAndData creates the NetClient and requests the account list and the
 * description text. onResume requests the coin total on every return and uses that NetClient, so
 * it depends on initEventAndData having run first. All replies arrive in onLoadSuccess, which
 * branches on the request code. The first listed account is cached in SharedPreferences under
 * account_info_* keys; doApplyCashClick reads account_info_id back and opens BindAccDialog when it
 * is 0.
 */
package com.ralnonia.wandeduo.module.user;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.FormatUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.baselibrary.wrapper.TextWatcherWrapper;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.bean.AccountListBean;
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.ralnonia.wandeduo.module.user.bean.UserBean;
import com.ralnonia.wandeduo.module.user.settings.SettingsActivity;
import com.ralnonia.wandeduo.widget.dialog.BindAccDialog;
import com.zchu.rxcache.data.CacheResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现
 */
public class CashActivity extends BaseActivity implements NetCallback {

    private ViewGroup mContainer;
    private String content = "";
    private LinearLayout ll_bl_title_bar;
    private View view_bl_status_bar_bg;
    private RelativeLayout rl_bl_container_title;
    private ImageView iv_bl_back, iv_third_party_avatar;
    private TextView tv_bl_title;
    private TextView tv_bl_right;
    private TextView tv_cash_amount_desc;
    private ImageView iv_eye;
    private TextView tv_available_cash_coin;
    private TextView tv_available_cash_amount;
    private TextView tv_available_cash_extract;
    private EditText et_cash_amount;
    private TextView tv_all;
    private RelativeLayout rl_container_third_party;
    private TextView tv_third_party_account;
    private TextView tv_third_party_username;
    private TextView tv_apply_cash;
    private LinearLayout ll_container_switch_cash_account;
    private LinearLayout ll_cash_record_entry;
    private TextView tv_cash_desc;

    private NetClient mNetClient;
    private double mMaxAvailableCashAmount;
    private double mMinAvailableCashAmount;
    /**
     * Request codes tag each NetClient call and pick the branch in onLoadSuccess, so their values
     * must stay distinct.
     */
    private static final int REQUEST_ACCOUNT_LIST = 41;
    private static final int REQUEST_APPLY_CASH = 103;
    private static final int REQUEST_ACCOUNT_DEL = 2;
    private static final int REQUEST_CASH_DESC = 3;
    private static final int REQUEST_DESC_INFO = 4;
    private static final int REQUEST_COIN_INFO = 1000;
    private static final int REQUEST_ACCOUNT_BIND = 42;
    private static final int REQUEST_MONEY_INFO = 40;

    /**
     * Largest withdrawable amount in yuan. It starts from the launch extra and is replaced by the
     * money or coin-total reply; the "all" button copies it into the input.
     */
    private double mAvailableCashAmount;
    /**
     * Created on first use and reused afterwards, so its success listener is attached only once.
     */
    private BindAccDialog mDialog;
    private UserBean.DataBean mUserBean;
    private double money = 0.0;
    /**
     * The coin count from the latest coin-total reply.
     */
    private int coin = 0;
    /**
     * The daily withdrawal limit and the count already used, both filled from the cash-description
     * reply.
     */
    private int maxCount = 0;
    private int count = 0;
    private boolean isVisiable = true;

    // 启动
    public static void start(Context context, double availableCashAmount){
        // The amount in yuan travels as a double extra; getIntentData reads it back with a default
        // of 0.
        Intent intent = new Intent(context, CashActivity.class);
        intent.putExtra("key_availableCashAmount", availableCashAmount);
        context.startActivity(intent);
    }

    @Override
    protected void initCommonTitleBar(View commonTitleBar) {
        super.initCommonTitleBar(commonTitleBar);
        // Only a DefaultTitleBar gets the title and the right-hand "records" text; other title
        // bars keep their defaults.
        if (commonTitleBar instanceof DefaultTitleBar) {
            DefaultTitleBar title = (DefaultTitleBar) commonTitleBar;
            title.setTitleText("提现");
            title.setRightText("提现记录");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }


    @Override
    protected void initView() {
        ll_bl_title_bar = findViewById(R.id.ll_bl_title_bar);
        view_bl_status_bar_bg = findViewById(R.id.view_bl_status_bar_bg);
        rl_bl_container_title = findViewById(R.id.rl_bl_container_title);
        iv_bl_back = findViewById(R.id.iv_bl_back);
        tv_bl_title = findViewById(R.id.tv_bl_title);
        tv_bl_right = findViewById(R.id.tv_bl_right);
        ll_container_switch_cash_account = findViewById(R.id.ll_container_switch_cash_account);
        tv_available_cash_coin = findViewById(R.id.tv_available_cash_coin);
        et_cash_amount = findViewById(R.id.et_cash_amount);
        tv_all = findViewById(R.id.tv_all);
        rl_container_third_party = findViewById(R.id.rl_container_third_party);
        tv_third_party_account = findViewById(R.id.tv_third_party_account);
        tv_third_party_username = findViewById(R.id.tv_third_party_username);
        tv_apply_cash = findViewById(R.id.tv_apply_cash);
        tv_cash_desc = findViewById(R.id.tv_cash_desc);
        tv_cash_amount_desc = findViewById(R.id.tv_cash_amount_desc);
        tv_available_cash_amount = findViewById(R.id.tv_available_cash_amount);
        tv_available_cash_extract = findViewById(R.id.tv_available_cash_extract);
        mContainer = findViewById(R.id.container);
    }

    @Override
    protected void initEventAndData() {
        // The intent extra and listeners are set up before any request, so replies never find an
        // unset amount or unwired views.
        getIntentData();
        initEvent();
        mNetClient = new NetClient(mActivity, this);
        // The reply either fills the account row or clears the cached account and opens the bind
        // dialog.
        mNetClient.requestAccountList(REQUEST_ACCOUNT_LIST,1,1, 10);
        // The reply text goes into tv_cash_desc through the REQUEST_DESC_INFO branch.
        mNetClient.requestDescInfo(REQUEST_DESC_INFO,3, "EXTRACT_MONEY_DESC");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is fresh after returning from another screen.
        mNetClient.requestCoinTotal(REQUEST_COIN_INFO);
    }

    private void getIntentData() {
        mAvailableCashAmount = getIntent().getDoubleExtra("key_availableCashAmount", 0);
    }

    private void initEvent() {
        et_cash_amount.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Blank input skips validation. This also keeps reviseEditTextInput from calling
                // substring(0,1) on an empty string, which would throw.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    return;
                }
                if(!reviseEditTextInput(et_cash_amount, 2)){
                }

            }
        });
        // This activity is the click listener; processClick dispatches on the view id.
        tv_apply_cash.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        ll_container_switch_cash_account.setOnClickListener(this);
        tv_bl_right.setOnClickListener(this);
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bl_back:
                finish();
                break;
            case R.id.tv_bl_right:
                CashDetailActivity.start(mActivity, "1");
                break;
            case R.id.ll_container_switch_cash_account:
                showBindAccDialog();
                break;
            case R.id.tv_all:
                // Fills the field with the formatted maximum and moves the cursor to the end;
                // setText also runs the text watcher on the new value.
                et_cash_amount.setText(FormatUtils.formatDecimal(mAvailableCashAmount));
                et_cash_amount.setSelection(FormatUtils.formatDecimal(mAvailableCashAmount).length());
                break;
            case R.id.tv_apply_cash:
                doApplyCashClick();
                break;

        }
    }



    /**
     * Checks for a bound account, then a non-blank amount, then submits the amount converted from
     * yuan to fen.
     */
    private void doApplyCashClick() {

        // account_info_id is written by the account-list reply; 0 means no account is bound.
        int accountInfoId = SPUtils.getInstance(this).getInt("account_info_id", 0);
        if (accountInfoId == 0) {
            ToastUtils.show(mActivity, "你还没有绑定账号");
            showBindAccDialog();
            return;
        }
        String str = et_cash_amount.getText().toString().trim();
        double v = 0.0;
        if (!TextUtils.isEmpty(str)) {
            // Parsed as yuan. Multiplying by 100 and rounding gives fen: 12.34 becomes 1234, and
            // 0.29 becomes 29 although 0.29 * 100 evaluates to 28.999999999999996.
            v = Double.parseDouble(str);
        } else {
            ToastUtils.show(mActivity, "请输入提现金额");
            return;
        }

        // 金额以分为单位提交
        mNetClient.requestSaveCash(REQUEST_APPLY_CASH, 1, (int) Math.round(v * 100), accountInfoId);
    }

    private void showBindAccDialog() {
        // Lazy creation; after a successful bind, the listener reloads the account list so the
        // cached account id is refreshed.
        if (mDialog == null) {
            mDialog = new BindAccDialog(mActivity);
            mDialog.setOnWriteSuccessListener(new BindAccDialog.OnWriteSuccessListener() {
                @Override
                public void onWriteSuccess() {
                    mNetClient.requestAccountList(REQUEST_ACCOUNT_LIST,1,1, 10);
                }
            });
        }
        mDialog.show();
    }




    /**
     * Cuts the input to n decimals and normalizes a leading "." or a leading zero, writing any
     * change back with the cursor at the end. It returns false when the leading part was
     * rewritten. The caller must pass a non-empty trimmed string. Because setText fires the
     * watcher again, each rewrite must yield text that passes unchanged, which ends the recursion.
     */
    private boolean reviseEditTextInput(EditText et_input, int n){
        String str = et_input.getText().toString().trim();

        if (str.contains(".")) {        //判断是否为小数
            // With n = 2, "1.505" has 3 digits after the point at index 1, so it is cut to
            // substring(0, 4) = "1.50".
            if(str.length() -1 - str.indexOf(".") > n){     //利用包含“.”字符串的位置，判断小数位是否大于n
                str = str.substring(0, str.indexOf(".") + n + 1);    //将“.”之后的小数位截为n位，例如：1.50
                et_input.setText(str);
                et_input.setSelection(str.length());
            }
        }
        //如果默认第一个字符为"."，自动变为“0.”
        if(str.substring(0,1).equals(".")){
            // ".5" becomes "0.5" with the cursor after "0."; the next watcher pass accepts "0.5".
            et_input.setText("0" + str);
            et_input.setSelection(2);
            return false;
        }
        //验证第一个字符是否为"0"
        if(str.startsWith("0") && str.length()>1){
            if(!str.substring(1, 2).equals(".")){   //如果以0开头后面不是“.”则只保留“0”
                // "007" or "05" collapses to "0", while "0.5" passes because its second character
                // is ".".
                et_input.setText(str.substring(0, 1));
                et_input.setSelection(1);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        switch (requestCode) {
            case REQUEST_ACCOUNT_LIST:
                // The reply for this code is an AccountListBean; only its first list entry is
                // used.
                AccountListBean baseBean = (AccountListBean) cacheResult.getData();
                AccountListBean.DataBean data = baseBean.data;
                // No account: the cached account fields are reset so doApplyCashClick sees id 0,
                // and the bind dialog opens.
                if (data == null || data.count == 0) {
                    SPUtils.getInstance(mActivity).putString("account_info_name", "").apply();
                    SPUtils.getInstance(mActivity).putString("account_info_account", "").apply();
                    SPUtils.getInstance(mActivity).putInt("account_info_type", 0).apply();
                    SPUtils.getInstance(mActivity).putInt("account_info_id", 0).apply();
                    tv_third_party_username.setText("");
                    showBindAccDialog();
                } else {
                    tv_third_party_username.setVisibility(View.VISIBLE);
                    tv_third_party_username.setText(data.lists.get(0).account);
                    tv_third_party_account.setText(data.lists.get(0).name);
                    SPUtils.getInstance(mActivity).putString("account_info_name", data.lists.get(0).name).apply();
                    SPUtils.getInstance(mActivity).putString("account_info_account", data.lists.get(0).account).apply();
                    SPUtils.getInstance(mActivity).putInt("account_info_id", data.lists.get(0).id).apply();
                    SPUtils.getInstance(mActivity).putInt("account_info_type", data.lists.get(0).type).apply();
                }
                break;
            case REQUEST_APPLY_CASH:
                NetResult applyResult = cacheResult.getData();
                ToastUtils.show(mActivity, applyResult.msg);
                // The server message is toasted for every code. Code 200 posts a member-page
                // refresh event and opens the records screen; code 610 opens settings and closes
                // this screen.
                if (applyResult.code == 200) {
                    EventBus.getDefault().post(new TypeEvent(TypeEvent.REFRESH_MEMBER_FRAGMENT));
                    CashDetailActivity.start(mActivity, "1");
                }else if (applyResult.code == 610){
                    SettingsActivity.start(mActivity);
                    finish();
                }
                break;
            case REQUEST_ACCOUNT_DEL:
                // After a deletion, the list is reloaded so the cached account matches the server.
                mNetClient.requestAccountList(REQUEST_ACCOUNT_LIST,1,1, 10);
                break;
            case REQUEST_CASH_DESC:
                CommBean.DataBean cashDesc = ((CommBean) cacheResult.getData()).data;
                maxCount = cashDesc.maxcount;
                count = cashDesc.count;
                // Shows the daily limit and the count used, both from the cash-description reply.
                tv_cash_amount_desc.setText("0.1元（100金币）起提；每天能提现" + maxCount + "次，已经提现" + count + "次 ");
                break;
            case REQUEST_DESC_INFO:
                CommBean.DataBean descInfo = ((CommBean) cacheResult.getData()).data;
                tv_cash_desc.setText(descInfo.content);

                break;
            // money arrives in fen. Dividing by 100.0 forces floating-point division, so 1234
            // becomes 12.34 yuan.
            case REQUEST_MONEY_INFO:
                // 金额单位为分，转换为元
                mAvailableCashAmount = ((CommBean) cacheResult.getData()).data.money / 100.0;
                tv_available_cash_amount.setText("" + mAvailableCashAmount);
                break;
            case REQUEST_COIN_INFO:
                CommBean.DataBean coinInfo = ((CommBean) cacheResult.getData()).data;

                System.out.println("=================>baseBean.coin：");
                System.out.println(coinInfo.coin);
                coin = coinInfo.coin;
                // balance replaces the amount from the launch extra; the "all" button and the
                // label below both use it.
                mAvailableCashAmount = coinInfo.balance;

                tv_available_cash_coin.setText(""+coinInfo.coin);
                // The pending-withdrawal label is made visible only when some coins are still
                // being paid out.
                if(coinInfo.extract>0){
                    tv_available_cash_extract.setVisibility(View.VISIBLE);
                    tv_available_cash_extract.setText("（提现中："+coinInfo.extract+"金币）");
                }
                tv_available_cash_amount.setText("最大可提现："+mAvailableCashAmount+"元");
                break;


        }
    }

    /**
     * Connectivity failures show a generic network toast, whatever the request was.
     */
    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        ToastUtils.showNetFail(mActivity);
    }

    /**
     * Connection and load failures show the server-side message carried by the ApiException.
     */
    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.showServerFail(mActivity);
    }

    /**
     * Unknown errors show the message and the code joined by a colon.
     */
    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg + ":" + e.code);
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }

}
