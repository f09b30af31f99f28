/*
 * Runs the SMS-code step of phone login and, when needed, a WEIXIN authorization that links the
 * phone to a third-party account. Opening the page requests a code for the mobile number passed in
 * the intent, and a complete entry is sent for checking. A passed check asks the server whether
 * the number is registered and linked. A linked number logs in directly and an unregistered one
 * closes the page. An unlinked one shows a dialog that starts Umeng authorization, whose result is
 * checked against the phone and may lead to login, closing or rebinding. Every network reply lands
 * in onLoadSuccess or onLoadFail, routed by the request code given when the call was made.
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ActivityUtils;
import com.ralnonia.baselibrary.utils.ColorUtils;
import com.ralnonia.baselibrary.utils.KeyboardUtils;
import com.ralnonia.baselibrary.utils.LogUtils;
import com.ralnonia.baselibrary.utils.ResourceUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.utils.Utils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.login.bean.MobileRegisterAndBindStatusBean;
import com.ralnonia.wandeduo.module.user.login.bean.SmsCodeBean;
import com.ralnonia.wandeduo.module.user.login.bean.ThirdPartyBean;
import com.ralnonia.wandeduo.module.user.login.bean.TokenBean;
import com.ralnonia.wandeduo.utils.CountDownUtils;
import com.ralnonia.wandeduo.widget.dialog.LoginWxConfirmDialog;
import com.zchu.rxcache.data.CacheResult;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机验证码登录
 */

public class LoginSmsCodeActivity extends BaseActivity implements NetCallback {

    /**
     * Intent extra key shared by start() and getIntentData(); both must use the same string or
     * mMobile ends up null.
     */
    private static final String KEY_INTENT_MOBILE = "mobile";

    private TextView tv_get_sms_code;
    private PhoneCode phoneCode;

    private String mMobile;
    private String mVerificationCode;

    private TokenBean.DataBean tokenBean;

    /**
     * Body of the latest successful SMS-code response, replaced on every resend.
     */
    private SmsCodeBean mSmsCodeBean;
    /**
     * Countdown that drives the resend label; a new one is created on each successful SMS request,
     * and the current one is cancelled in onDestroy.
     */
    private CountDownTimer mTimer;
    /**
     * Created on first use by showConfirmMobileDialog and then reused, so its confirm listener is
     * attached only once.
     */
    private LoginWxConfirmDialog mConfirmMobileDialog;


    private NetClient mNetClient;
    /**
     * Filled from the third-party authorization result in umAuthListener; mUnionid is later sent
     * with the third-party check and the rebinding request.
     */
    private String mOAuthType;
    private String mUnionid;
    private String mOpenid;
    private String mNickname;
    private String mAvatar;

    /**
     * Request codes tag each NetClient call so onLoadSuccess and onLoadFail can tell the replies
     * apart; they only need to be distinct within this class.
     */
    private static final int REQUEST_SMS_CODE = 1;
    private static final int REQUEST_LOGIN_BY_SMS_CODE = 2;
    private static final int REQUEST_MOBILE_REGISTER_AND_BIND_STATUS = 3;
    private static final int REQUEST_CHECK_SMS_CODE = 4;
    private static final int REQUEST_CHECK_THIRD_PARTY = 5;
    private static final int REQUEST_LOGIN_CHANGE_PHONE = 6;

    public LoginSmsCodeActivity() {
    }

    /**
     * The mobile number is the only input the page receives; getIntentData reads it back before
     * the first SMS request.
     */
    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, LoginSmsCodeActivity.class);
        intent.putExtra(KEY_INTENT_MOBILE, mobile);
        context.startActivity(intent);
    }


    @Override
    protected void initCommonTitleBar(View titleBar) {
        super.initCommonTitleBar(titleBar);
        // Styling applies only when the base class supplied a DefaultTitleBar; any other title bar
        // is left as it is.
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
        // Runs here because it needs phoneCode, which the line above has just found.
        setSmsCodeFont();
    }

    @Override
    protected void initEventAndData() {
        // Order matters: mMobile must be read and the NetClient built before the first SMS request
        // goes out. initEvent can run before the client exists because its listeners only fire on
        // later user input.
        getIntentData();
        initEvent();
        mNetClient = new NetClient(mActivity, this);
        // The code is sent as soon as the page opens, so the user does not have to tap resend
        // first.
        mNetClient.requestSmsCode(REQUEST_SMS_CODE, mMobile, "", "");
    }

    private void getIntentData() {
        mMobile = getIntent().getStringExtra(KEY_INTENT_MOBILE);
    }


    private void initEvent() {
        // Once every digit is entered the code is sent for checking; partial input triggers
        // nothing.
        phoneCode.setOnVCodeCompleteListener(new IPhoneCode.OnVCodeInputListener() {
            @Override
            public void vCodeComplete(String inputContent) {
                mVerificationCode = inputContent;
                mNetClient.requestCheckSmsCode(REQUEST_CHECK_SMS_CODE, mMobile, "", inputContent);
            }

            @Override
            public void vCodeIncomplete(String inputContent) {

            }
        });

        tv_get_sms_code.setOnClickListener(this);
        // Opens the soft keyboard on the code field 200 ms after setup so the user can type
        // straight away.
        Utils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(phoneCode.editText);
            }
        }, 200);
    }

    @Override
    protected void processClick(View view) {
        // Resend: a successful reply restarts the countdown through onLoadSuccess.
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
        // Each case moves the login chain one step: SMS sent, code checked, status queried, third
        // party checked, and finally a token received.
        switch (requestCode) {
            case REQUEST_SMS_CODE:
                mSmsCodeBean = (SmsCodeBean) cacheResult.getData();
                mTimer = CountDownUtils.countDownSmsCode(tv_get_sms_code);
                mTimer.start();
                break;
            // A passed check leads straight to the registration and binding status query; the
            // reply body is not read.
            case REQUEST_CHECK_SMS_CODE:
                //查询注册+绑定状态
                mNetClient.requestMobileRegisterAndBindStatus(REQUEST_MOBILE_REGISTER_AND_BIND_STATUS, mMobile);
                break;
            case REQUEST_CHECK_THIRD_PARTY:
                // The result value chooses the next step; any value other than 1, 2 or 3 leaves
                // the page open with nothing sent.
                ThirdPartyBean.DataBean thirdPartyDataBean = ((ThirdPartyBean) cacheResult.getData()).data;
                if (thirdPartyDataBean == null) {
                    ToastUtils.showServerFail(mActivity);
                    return;
                }
                switch (thirdPartyDataBean.result) {
                    case 1://直接登录
                        mNetClient.requestLoginBySmsCode(REQUEST_LOGIN_BY_SMS_CODE, mMobile, "");
                        break;
                    case 2://直接关闭页面
                        this.finish();
                        break;
                    case 3://换绑
                        mNetClient.requestLoginChangePhone(REQUEST_LOGIN_CHANGE_PHONE, mMobile, "", mUnionid);
                        break;
                    default:
                        break;
                }
                break;
            case REQUEST_LOGIN_CHANGE_PHONE:
            case REQUEST_LOGIN_BY_SMS_CODE:
                // Both the login reply and the phone-rebinding reply carry a token and end the
                // flow the same way.
                TokenBean.DataBean tokenBean = ((TokenBean) cacheResult.getData()).data;
                if (tokenBean == null) {
                    ToastUtils.showServerFail(mActivity);
                    return;
                }
                // Token and phone are stored before the pages close and before NOTIFY_LOGIN is
                // posted, so listeners of that event already see the saved login.
                UserInfoManager.getInstance(mActivity).saveToken(tokenBean.token);

                UserInfoManager.getInstance(mActivity).savePhone(mMobile);//保存手机号码
                //关闭页面（包括登录页）。
                ActivityUtils.finishActivity(LoginActivity.class);
                this.finish();
                EventBus.getDefault().post(new TypeEvent(TypeEvent.NOTIFY_LOGIN));
                break;
            case REQUEST_MOBILE_REGISTER_AND_BIND_STATUS:
                MobileRegisterAndBindStatusBean.DataBean mobileRegisterBean = ((MobileRegisterAndBindStatusBean) cacheResult.getData()).data;
                if (mobileRegisterBean == null) {
                    ToastUtils.showServerFail(mActivity);
                    return;
                }

                // Only is_reg == 1 counts as registered. With is_checked == 0 the user must first
                // authorize WEIXIN, and any other value logs in at once.
                if (mobileRegisterBean.is_reg == 1) {//用户已注册
                    if (mobileRegisterBean.is_checked == 0) {//未与微信关联过。请先授权微信
                        showConfirmMobileDialog("请您授权微信", "首次使用手机号登录，需要验证您在玩得多注册的微信账号.");
                    } else {//已关联，直接登录
                        mNetClient.requestLoginBySmsCode(REQUEST_LOGIN_BY_SMS_CODE, mMobile, "");
                    }
                } else {//未注册返回相应页面
                    this.finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Shows the authorization prompt, calling show() before the texts and button visibility are
     * set. The second argument goes to setContent and the first to setContent2, so for the call in
     * onLoadSuccess the longer explanation fills setContent.
     */
    private void showConfirmMobileDialog(String content, String content2) {
        if (mConfirmMobileDialog == null) {
            mConfirmMobileDialog = new LoginWxConfirmDialog(mActivity);
            mConfirmMobileDialog.setOnConfirmClickListener(new LoginWxConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(View view) {
                    doThirdPartyLoginClick(SHARE_MEDIA.WEIXIN);
                }
            });
        }
        mConfirmMobileDialog.show();
        mConfirmMobileDialog.setContent(content2);
        mConfirmMobileDialog.setContent2(content);
        mConfirmMobileDialog.setButtonVisible(false, true);
    }

    /**
     * Starts Umeng authorization for the given platform; the result arrives asynchronously in
     * umAuthListener. If the platform's app is not installed, WEIXIN and QQ get a toast and any
     * other platform returns silently.
     */
    private void doThirdPartyLoginClick(SHARE_MEDIA media) {
        UMShareAPI umShareAPI = UMShareAPI.get(mActivity);
        UMShareConfig config = new UMShareConfig();
        // Asks for authorization whenever user info is fetched; the config is set on the
        // UMShareAPI before each call.
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI.setShareConfig(config);
        boolean isInstall = umShareAPI.isInstall(mActivity, media);
        if (!isInstall) {
            switch (media) {
                case WEIXIN:
                    ToastUtils.show(mActivity, "请先安装微信客户端");
                    break;
                case QQ:
                    ToastUtils.show(mActivity, "请先安装qq客户端");
                    break;
            }
            return;
        }
        umShareAPI.getPlatformInfo(mActivity, media, umAuthListener);
    }

    /**
     * Receives the outcome of getPlatformInfo. Only onComplete continues the login chain, while
     * error and cancel just show a toast.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            ToastUtils.show(mActivity, "成功了");
            if (map == null) {
                return;
            }
            LogUtils.dTag("ThirdPartyLogin", "========授权成功=========");

            // Map keys differ by platform. For WEIXIN, "uid" is taken as the union id and "openid"
            // as the open id; for QQ, "unionid" and "uid" are used respectively. Only mUnionid is
            // sent in the check that follows.
            mAvatar = map.get("iconurl");
            mNickname = map.get("name");
            switch (share_media) {
                case WEIXIN:
                    mUnionid = map.get("uid");
                    mOpenid = map.get("openid");
                    mOAuthType = "wx_android";
                    mNetClient.requestCheckThirdParty(REQUEST_CHECK_THIRD_PARTY, mMobile, "wx_unionid", mUnionid);
                    break;
                case QQ:
                    mUnionid = map.get("unionid");
                    mOpenid = map.get("uid");
                    mOAuthType = "qq";
                    mNetClient.requestCheckThirdParty(REQUEST_CHECK_THIRD_PARTY, mMobile, "qq_unionid", mUnionid);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.show(mActivity, "失败：" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.show(mActivity, "取消了");
        }
    };

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException ex) {
        // A failed login either closes the page for code 30001 or shows the message and clears the
        // entry so the code can be typed again. Failures of other requests only show the message.
        switch (requestCode) {
            case REQUEST_LOGIN_BY_SMS_CODE:
                if ("30001".equals(ex.code)) {          //未注册
                    this.finish();
                } else {

                    ToastUtils.show(mActivity, ex.msg);
                    phoneCode.setText("");
                }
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
     * Changes the font of each digit cell by reading PhoneCode's private tvList field through
     * reflection. getDeclaredField looks only at the exact runtime class; if the field is missing
     * or unreadable, the error is printed and the default font stays.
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
        // The timer is null until an SMS request succeeds; cancelling it stops further ticks on a
        // destroyed view.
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
        // Same layout as SmsCodeActivity, so both rely on the phoneCode and tv_get_sms_code views
        // existing in it.
        return R.layout.activity_sms_code;
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }
}
