/*
 * Handles the SMS-code step for three login methods, chosen by an int extra. Method 1 logs in with
 * the typed code directly. Methods 2 and 3 first have the code checked; after that, method 2 binds
 * the phone to the third-party profile passed in through the intent, and method 3 just closes the
 * page. Each NetClient reply returns to onLoadSuccess or onLoadFail, keyed by its request code.
 * Any token reply stores the token, closes the login page and this one, and posts NOTIFY_LOGIN.
 */
package com.ralnonia.wandeduo.module.user.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.longer.verifyedittext.IPhoneCode;
import com.longer.verifyedittext.PhoneCode;
import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ActivityUtils;
import com.ralnonia.baselibrary.utils.ColorUtils;
import com.ralnonia.baselibrary.utils.KeyboardUtils;
import com.ralnonia.baselibrary.utils.ResourceUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.utils.Utils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.login.bean.SmsCodeBean;
import com.ralnonia.wandeduo.module.user.login.bean.TokenBean;
import com.ralnonia.wandeduo.utils.CountDownUtils;
import com.zchu.rxcache.data.CacheResult;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmsCodeActivity extends BaseActivity implements NetCallback {

    /**
     * Values for the login_method extra. When the extra is missing, getIntentData falls back to 0,
     * which matches none of them, so a completed code sends nothing.
     */
    public static final int LOGIN_METHOD_SMS_CODE = 1;
    public static final int LOGIN_METHOD_THIRD_LOGIN_FOR_BIND = 2;
    public static final int LOGIN_METHOD_THIRD_LOGIN_FOR_REGISTER = 3;

    /**
     * Keys shared by both start overloads and getIntentData; a key changed in one place but not
     * the other leaves the matching field null or 0.
     */
    private static final String KEY_INTENT_LOGIN_METHOD = "login_method";
    private static final String KEY_INTENT_MOBILE = "mobile";
    private static final String KEY_INTENT_OAUTH_TYPE = "oauth_type";
    private static final String KEY_INTENT_NICKNAME = "nickname";
    private static final String KEY_INTENT_AVATAR = "avatar";
    private static final String KEY_INTENT_OPENID = "openid";
    private static final String KEY_INTENT_UNIONID = "unionid";

    private TextView tv_get_sms_code;
    private PhoneCode phoneCode;

    /**
     * Set once from the intent in getIntentData, then read by the code listener and by
     * onLoadSuccess to pick the next request.
     */
    private int mLoginMethod;
    private String mMobile;
    private String mOAuthType;
    private String mNickname;
    private String mAvatar;
    private String mOpenid;
    private String mUnionid;

    private SmsCodeBean mSmsCodeBean;
    private CountDownTimer mTimer;


    private NetClient mNetClient;

    /**
     * Request codes tag NetClient calls so replies can be routed; they only have meaning within
     * this class.
     */
    private static final int REQUEST_SMS_CODE = 1;
    private static final int REQUEST_LOGIN_BY_SMS_CODE = 2;
    private static final int REQUEST_CHECK_SMS_CODE = 3;
    private static final int REQUEST_BIND_PHONE_AND_THIRD_PARTY = 4;

    public SmsCodeActivity() {
    }

    /**
     * Short form for method 1; the third-party extras stay absent, so their fields read as null.
     */
    public static void start(Context context, int loginMethod, String mobile) {
        Intent intent = new Intent(context, SmsCodeActivity.class);
        intent.putExtra(KEY_INTENT_LOGIN_METHOD, loginMethod);
        intent.putExtra(KEY_INTENT_MOBILE, mobile);
        context.startActivity(intent);
    }

    /**
     * Full form for methods 2 and 3; the oauth type, nickname, avatar, openid and unionid are
     * passed through to the bind request once the code is checked.
     */
    public static void start(Context context, int loginMethod, String mobile, String oAuthType, String nickname, String avatar, String openid, String unionid) {
        Intent intent = new Intent(context, SmsCodeActivity.class);
        intent.putExtra(KEY_INTENT_LOGIN_METHOD, loginMethod);
        intent.putExtra(KEY_INTENT_MOBILE, mobile);
        intent.putExtra(KEY_INTENT_OAUTH_TYPE, oAuthType);
        intent.putExtra(KEY_INTENT_NICKNAME, nickname);
        intent.putExtra(KEY_INTENT_AVATAR, avatar);
        intent.putExtra(KEY_INTENT_OPENID, openid);
        intent.putExtra(KEY_INTENT_UNIONID, unionid);
        context.startActivity(intent);
    }

    @Override
    protected void initCommonTitleBar(View titleBar) {
        super.initCommonTitleBar(titleBar);
        if (titleBar instanceof DefaultTitleBar) {
            ((DefaultTitleBar) titleBar).setTitleBarBackgroundColor(ResourceUtils.getColor(R.color.colorPageBackground))
                    .setTitleText("输入验证码")
                    .setTitleColor(ColorUtils.string2Int("#333333"))
                    .setBackImageResource(R.drawable.bl_icon_back);
        }
    }

    @Override
    protected void initView() {
        phoneCode = findViewById(R.id.phoneCode);
        tv_get_sms_code = findViewById(R.id.tv_get_sms_code);
        setSmsCodeFont();
    }

    @Override
    protected void initEventAndData() {
        // Extras must be read and the client created before the first SMS request; the listeners
        // set by initEvent only fire on later input.
        getIntentData();
        initEvent();
        mNetClient = new NetClient(mActivity, this);
        mNetClient.requestSmsCode(REQUEST_SMS_CODE, mMobile, "", "");
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mLoginMethod = intent.getIntExtra(KEY_INTENT_LOGIN_METHOD, 0);
        mMobile = intent.getStringExtra(KEY_INTENT_MOBILE);
        mOAuthType = intent.getStringExtra(KEY_INTENT_OAUTH_TYPE);
        mNickname = intent.getStringExtra(KEY_INTENT_NICKNAME);
        mAvatar = intent.getStringExtra(KEY_INTENT_AVATAR);
        mOpenid = intent.getStringExtra(KEY_INTENT_OPENID);
        mUnionid = intent.getStringExtra(KEY_INTENT_UNIONID);
    }


    private void initEvent() {
        phoneCode.setOnVCodeCompleteListener(new IPhoneCode.OnVCodeInputListener() {
            @Override
            public void vCodeComplete(String inputContent) {
                // Method 1 sends the code with the login call. Methods 2 and 3 only check it here
                // and act on the reply in onLoadSuccess.
                switch (mLoginMethod) {
                    case LOGIN_METHOD_SMS_CODE:
                        mNetClient.requestLoginBySmsCode(REQUEST_LOGIN_BY_SMS_CODE, mMobile, inputContent);
                        break;
                    case LOGIN_METHOD_THIRD_LOGIN_FOR_BIND:
                    case LOGIN_METHOD_THIRD_LOGIN_FOR_REGISTER:
                        mNetClient.requestCheckSmsCode(REQUEST_CHECK_SMS_CODE, mMobile, "", inputContent);
                        break;
                }
            }

            @Override
            public void vCodeIncomplete(String inputContent) {

            }
        });

        tv_get_sms_code.setOnClickListener(this);
        // Opens the soft keyboard on the code field 200 ms after setup.
        Utils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(phoneCode.editText);
            }
        }, 200);
    }

    @Override
    protected void processClick(View view) {
        // Resend: a successful reply restarts the countdown in onLoadSuccess.
        if (view.getId() == R.id.tv_get_sms_code) {
            mNetClient.requestSmsCode(REQUEST_SMS_CODE, mMobile, "", "");
        }
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException ex) {
        ToastUtils.show(mActivity, ex.msg);
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        switch (requestCode) {
            case REQUEST_SMS_CODE:
                // The response body is kept, and a fresh countdown on the resend label starts
                // after every successful SMS request.
                mSmsCodeBean = (SmsCodeBean) cacheResult.getData();
                mTimer = CountDownUtils.countDownSmsCode(tv_get_sms_code);
                mTimer.start();
                break;
            case REQUEST_LOGIN_BY_SMS_CODE:
            case REQUEST_BIND_PHONE_AND_THIRD_PARTY:
                // Login and bind replies both carry a token and finish the flow the same way: the
                // token is stored, the pages close, then NOTIFY_LOGIN is posted. A reply without
                // data shows a server error and leaves the page open.
                TokenBean.DataBean tokenBean = ((TokenBean) cacheResult.getData()).data;
                if (tokenBean == null) {
                    ToastUtils.showServerFail(mActivity);
                    return;
                }
                UserInfoManager.getInstance(mActivity).saveToken(tokenBean.token);
                //关闭页面（包括登录页）。
                ActivityUtils.finishActivity(LoginActivity.class);
                this.finish();
                EventBus.getDefault().post(new TypeEvent(TypeEvent.NOTIFY_LOGIN));
                break;
            case REQUEST_CHECK_SMS_CODE:
                // A check never happens for method 1, since that method logs in directly. For
                // method 3 the page closes without any further request.
                switch (mLoginMethod) {
                    case LOGIN_METHOD_THIRD_LOGIN_FOR_BIND:
                        // Two arguments are passed as empty strings; the third-party values come
                        // from the intent extras.
                        mNetClient.requestBindPhoneAndThirdParty(REQUEST_BIND_PHONE_AND_THIRD_PARTY, mMobile, "", "",
                                mOAuthType, mNickname, mAvatar, mOpenid, mUnionid);
                        break;
                    case LOGIN_METHOD_THIRD_LOGIN_FOR_REGISTER:
                        this.finish();
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException ex) {
        // Login failures with code 30001 close the page. Other login failures and any failed code
        // check show the message and clear the entry for retyping. All remaining failures only
        // show the message.
        switch (requestCode) {
            case REQUEST_LOGIN_BY_SMS_CODE:
                if ("30001".equals(ex.code)) {          //未注册
                    this.finish();
                } else {

                    ToastUtils.show(mActivity, ex.msg);
                    phoneCode.setText("");
                }
                break;
            case REQUEST_CHECK_SMS_CODE:
                ToastUtils.show(mActivity, ex.msg);
                phoneCode.setText("");
                break;
            default:
                ToastUtils.show(mActivity, ex.msg);
        }
    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException ex) {
        ToastUtils.showServerFail(mActivity);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException ex) {
        // Unknown errors show the message followed by the error code, separated by a colon.
        ToastUtils.show(mActivity, ex.msg + ":" + ex.code);
    }

    /**
     * Applies the asset font to each digit cell by reading PhoneCode's private tvList field
     * through reflection; any failure is printed and the default font stays.
     */
    private void setSmsCodeFont() {
        Class<PhoneCode> phoneCodeClass = (Class<PhoneCode>) phoneCode.getClass();
        try {
            Field mField = phoneCodeClass.getDeclaredField("tvList");
            mField.setAccessible(true);
            List<TextView> tvlist = (List<TextView>) mField.get(phoneCode);
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/smscode.ttf");
            for (int i = 0; i < tvlist.size(); i++) {
                TextView tv = tvlist.get(i);
                tv.setTypeface(typeFace);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer stays null until an SMS request succeeds; cancelling keeps the countdown from
        // updating a destroyed view.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Same layout as LoginSmsCodeActivity, so the phoneCode and tv_get_sms_code ids must exist
        // in it.
        return R.layout.activity_sms_code;
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }
}
