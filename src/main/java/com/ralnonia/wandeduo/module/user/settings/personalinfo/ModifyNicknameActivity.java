/*
 * Lets the user edit the nickname passed in by the caller, save it to the server, and hand the
 * saved value back to the caller. The caller's value arrives as an intent extra and fills the
 * field. The title bar's right button checks the input and sends an update through NetClient. On a
 * successful reply, the trimmed field text goes back in the result intent and the screen closes.
 * Every failure callback only shows a toast and leaves the screen open.
 */
package com.ralnonia.wandeduo.module.user.settings.personalinfo;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.StringUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.baselibrary.wrapper.FilterEmojiTextWatcher;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.zchu.rxcache.data.CacheResult;

public class ModifyNicknameActivity extends BaseActivity implements NetCallback {

    private EditText et_username;

    private ImageView iv_delete;

    private NetClient mNetClient;

    private static final String KEY_INTENT_NICKNAME = "nickname";

    private final static int REQUEST_UPDATE_USER_INFO = 1;


    /**
     * The nickname received from the caller, used to refuse a save that changes nothing; it is
     * null when the caller sent no extra.
     */
    private String mNickname;

    /**
     * The requestCode belongs to the caller, whose onActivityResult reads the new name from the
     * result extra set in onLoadSuccess.
     */
    public static void startForResult(Activity activity, int requestCode, String nickname) {
        Intent intent = new Intent(activity, ModifyNicknameActivity.class);
        intent.putExtra(KEY_INTENT_NICKNAME, nickname);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initCommonTitleBar(View titleBar) {
        super.initCommonTitleBar(titleBar);
        if (titleBar instanceof DefaultTitleBar) {
            DefaultTitleBar defaultTitleBar = (DefaultTitleBar) titleBar;
            defaultTitleBar.setTitleText("修改用户名");
            defaultTitleBar.setRightText("保存");
            defaultTitleBar.setOnRightClickListener(v -> doSaveClick());
        }
    }

    @Override
    protected void initView() {
        et_username = findViewById(R.id.et_username);
        iv_delete = findViewById(R.id.iv_delete);
    }

    @Override
    protected void initEventAndData() {

        getIntentData();

        initEvent();

        // This activity is the callback for every request the client sends, so replies arrive in
        // the NetCallback methods below.
        mNetClient = new NetClient(mActivity, this);
    }

    private void getIntentData() {
        mNickname = getIntent().getStringExtra(KEY_INTENT_NICKNAME);
        et_username.setText(mNickname);
    }

    private void initEvent() {
        iv_delete.setOnClickListener(this);
        et_username.addTextChangedListener(new FilterEmojiTextWatcher(mActivity) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String newText = s.toString().trim();
                // Text made only of spaces counts as empty after trim, so the clear icon hides;
                // INVISIBLE keeps the icon's layout space.
                iv_delete.setVisibility(StringUtils.isEmpty(newText) ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clearing the field fires afterTextChanged, which then hides the clear icon.
                et_username.setText("");
                break;
            default:
                break;
        }
    }

    private void doSaveClick() {
        String newNickname = et_username.getText().toString().trim();
        if (TextUtils.isEmpty(newNickname)) {
            ToastUtils.show(mActivity, "请输入用户名");
            return;
        }
        // The trimmed input is compared with the untrimmed original, so with an original of "Tom "
        // and input "Tom ", the trimmed "Tom" differs and is sent. If no nickname was passed,
        // mNickname is null, equals returns false, and any non-empty name is sent.
        if (newNickname.equals(mNickname)) {
            ToastUtils.show(mActivity, "与当前用户名相同");
            return;
        }

        // Only the second argument carries a value; every other field is sent as an empty string.
        mNetClient.requestUpdateUserInfo(REQUEST_UPDATE_USER_INFO,"",newNickname,
                "", "","", "",
                "", "", "");
    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheDataResult) {
        Intent intent = new Intent();
        // The name is read again from the field rather than kept from doSaveClick. The key must
        // match the one PersonalInfoActivity reads in its onActivityResult.
        intent.putExtra("key_intent_result_nickname", et_username.getText().toString().trim());
        setResult(Activity.RESULT_OK, intent);
        finish();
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
        // Unlike the other failure toasts, this one appends the error code after a colon.
        ToastUtils.show(mActivity, e.msg + ":" + e.code);
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }
}
