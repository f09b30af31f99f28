/*
 * Runs a sign-in screen that logs the user in three ways: phone number plus SMS code, WeChat
 * through the WeChat SDK authorization request, or QQ through the UMeng social SDK. Each path ends
 * in a NetClient request tagged with one of the REQUEST_ constants. Every outcome comes back
 * through the NetCallback methods, and onLoadSuccess dispatches on that tag. A token response
 * stores the token and user id in UserInfoManager, then asks for user info. When that succeeds,
 * the profile is saved, a NOTIFY_LOGIN event is posted and the screen closes. The WeChat path
 * resumes in onMessageEvent, which sends the server login after an EventBus event arrives.
 */
package com.ralnonia.wandeduo.module.user.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ActivityUtils;
import com.ralnonia.baselibrary.utils.ClickUtils;
import com.ralnonia.baselibrary.utils.DeviceUtils;
import com.ralnonia.baselibrary.utils.LogUtils;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.RegexUtils;
import com.ralnonia.baselibrary.utils.ResourceUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.StringUtils;
import com.ralnonia.baselibrary.utils.TextAreaClickUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.baselibrary.wrapper.TextWatcherWrapper;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.base.WebViewActivity;
import com.ralnonia.wandeduo.component.LottieComponent;
import com.ralnonia.wandeduo.component.MutiComponent;
import com.ralnonia.wandeduo.component.Step1Component;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.global.AppApplication;
import com.ralnonia.wandeduo.global.Constant;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.ralnonia.wandeduo.module.user.bean.UserBean;
import com.ralnonia.wandeduo.module.user.login.bean.TokenBean;
import com.ralnonia.wandeduo.utils.CountDownUtils;
import com.zchu.rxcache.data.CacheResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the NetCallback for its own NetClient, so every network outcome for every request lands
 * in this class along with the request code it was sent with.
 */
public class LoginActivity extends BaseActivity implements NetCallback {
    /**
     * Request codes handed to NetClient and echoed back to the callbacks. onLoadSuccess and
     * onLoadFail switch on them, so each value must stay distinct.
     */
    private static final int REQUEST_LOGIN_BY_THIRD_PARTY = 1;
    private static final int REQUEST_SMS_CODE = 2;
    private static final int REQUEST_LOGIN_BY_SMS_CODE = 3;
    private static final int REQUEST_USER_INFO = 13;
    private static final int REQUEST_WX_LOGIN = 123;
    /**
     * Built in initEventAndData and stays null until then; every request method below goes through
     * it.
     */
    private NetClient mNetClient;
    private EditText et_mobile;
    private TextView tv_get_sms_code;
    private EditText et_code;
    private ImageView iv_delete;
    private TextView tv_solid;
    private ImageView iv_wechat;
    private ImageView iv_qq;
    private TextView tv_user_protocol;
    private LinearLayout ll_login;
    private LinearLayout ll_weixin;
    private TextView tv_to_login;
    private TextView tv_wechat;
    /**
     * Holds the countdown that starts only after a successful SMS code request; it drives the text
     * of tv_get_sms_code.
     */
    private CountDownTimer mTimer;

    /**
     * Launches the screen with a plain intent and no extras. Everything the screen needs is read
     * from its views, AppApplication and shared preferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The extra styling applies only when the bar is a DefaultTitleBar; any other bar type keeps
     * the base class setup.
     */
    @Override
    protected void initCommonTitleBar(View titleBar) {
        super.initCommonTitleBar(titleBar);
        if (titleBar instanceof DefaultTitleBar) {
            ((DefaultTitleBar) titleBar)
                    .setDividerVisible(false)
                    .setTitleBarBackgroundColor(ResourceUtils.getColor(R.color.white))
                    .setBackImageResource(R.drawable.bl_icon_back);
        }
    }

    /**
     * Looks up every view the listeners in initEvent use, so it must have run before them. The
     * main button caption is set here in code, not in the layout.
     */
    @Override
    protected void initView() {
        et_mobile = findViewById(R.id.et_mobile);
        tv_get_sms_code = findViewById(R.id.tv_get_sms_code);
        et_code = findViewById(R.id.et_code);
        iv_delete = findViewById(R.id.iv_delete);
        tv_solid = findViewById(R.id.tv_solid);
        iv_wechat = findViewById(R.id.iv_wechat);
        iv_qq = findViewById(R.id.iv_qq);
        tv_user_protocol = findViewById(R.id.tv_user_protocol);
        ll_login = findViewById(R.id.ll_login);
        ll_weixin = findViewById(R.id.ll_weixin);
        tv_to_login = findViewById(R.id.tv_to_login);
        tv_wechat = findViewById(R.id.tv_wechat);
        tv_solid.setText("登录");
    }

    /**
     * EventBus registration here pairs with the unregister in onDestroy; without it onMessageEvent
     * would never see the WeChat event.
     */
    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        initEvent();
        initUserProtocol();
        mNetClient = new NetClient(mActivity, this);
    }

    /**
     * Click listeners point at this activity, and processClick switches on the view id. The WeChat
     * API object is also created here, before any WeChat click can use it.
     */
    private void initEvent() {
        iv_delete.setOnClickListener(this);
        // Shows the clear button only while the trimmed number is non-empty. For example, "  "
        // trims to "" and the button turns INVISIBLE, so it keeps its layout space.
        et_mobile.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable editable) {
                String mobile = editable.toString().trim();
                iv_delete.setVisibility(StringUtils.isEmpty(mobile) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        tv_solid.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        tv_get_sms_code.setOnClickListener(this);

        ClickUtils.applyPressedViewScale(tv_solid);
        ClickUtils.applyPressedViewAlpha(tv_solid);

        ClickUtils.applyPressedViewAlpha(iv_wechat, 0.5F);
        ClickUtils.applyPressedViewAlpha(iv_qq, 0.5F);

        // WXapi is static, so this assignment is shared by every instance. WXLogin sends its auth
        // request through it and needs registerApp to have run first.
        WXapi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        WXapi.registerApp(Constant.WX_APP_ID);
    }

    /**
     * 用户隐私协议
     */
    private void initUserProtocol() {
        // The same strings serve as the clickable spans and as the values checked against the
        // clicked view's tag. The click handler compares v.getTag() with them to choose which page
        // to open, so they must match the text in tv_user_protocol exactly.
        final String[] clickKeywords = new String[]{"玩得多平台服务协议", "隐私政策"};

        TextAreaClickUtils.initText(tv_user_protocol, tv_user_protocol.getText().toString(),
                new String[]{clickKeywords[0], clickKeywords[1]}, ResourceUtils.getColor(R.color.colorAppTheme),
                clickKeywords, ResourceUtils.getColor(R.color.colorAppTheme), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = v.getTag().toString();
                        if (tag.equals(clickKeywords[0])) {
                            WebViewActivity.start(mActivity, "http://cdn.example/app/serviceAgreement.html");
                        } else if (tag.equals(clickKeywords[1])) {
                            WebViewActivity.start(mActivity, "http://cdn.example/app/privacy.html");
                        }
                    }
                });
    }

    /**
     * QQ goes through doThirdPartyLoginClick and the UMeng platform-info flow. Both WeChat views
     * go through WXLogin and the WeChat SDK request instead.
     */
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                et_mobile.setText("");
                break;
            case R.id.tv_get_sms_code:
                doGetSmsCodeClick();
                break;
            case R.id.tv_solid:
                doNextStepClick();
                break;
            case R.id.iv_qq:
                doThirdPartyLoginClick(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_wechat:
                WXLogin();
                break;
            case R.id.iv_wechat:
                WXLogin();
                break;
        }
    }

    /**
     * Applies the same UMeng config as the QQ path, but only uses UMShareAPI to check that WeChat
     * is installed. The login itself is a SendAuth request that opens the WeChat client. No server
     * call happens here; the server login is sent later from onMessageEvent.
     */
    private void WXLogin() {
        UMShareAPI umShareAPI = UMShareAPI.get(mActivity);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI.setShareConfig(config);

        // When WeChat is missing, the user sees an install prompt and the method returns before
        // any request is built.
        if (!umShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            switch (SHARE_MEDIA.WEIXIN) {
                case WEIXIN:
                    ToastUtils.show(mActivity, "请先安装微信客户端");
                    break;
                case QQ:
                    ToastUtils.show(mActivity, "请先安装qq客户端");
                    break;
            }
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        WXapi.sendReq(req);
    }

    /**
     * 获取短信验证码
     */
    private void doGetSmsCodeClick() {
        // checkMobile has already shown the reason in a toast, so a bare return is enough.
        if (!checkMobile()) {
            return;
        }
        String mobile = et_mobile.getText().toString().trim();

        // Device id rule, repeated in doNextStepClick and onMessageEvent: use AppApplication.oaid
        // when it is non-empty, otherwise the UUID from DeviceUtils.
        String oaid = ObjectUtils.isNotEmpty(AppApplication.oaid)?AppApplication.oaid:DeviceUtils.getUUID(mActivity);
        // The invite code stored under "bind_my_code" is sent as-is. It falls back to "" when
        // nothing was ever stored.
        String inviter_my_code = SPUtils.getInstance(mActivity).getString("bind_my_code","");

        // The reply arrives in onLoadSuccess as REQUEST_SMS_CODE, which starts the countdown only
        // on code 200.
        mNetClient.requestSmsCode(REQUEST_SMS_CODE, mobile, oaid, inviter_my_code);
    }

    /**
     * Returns false after a toast for the first failing check, in order: an empty number first,
     * then the isMobileSimple format test. For example, "" gets the enter-number toast and "123"
     * gets the format toast.
     */
    private boolean checkMobile() {
        String mobile = et_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(mActivity, "请输入手机号");
            return false;
        }
        if (!RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.show(mActivity, "请输入正确格式的手机号");
            return false;
        }
        return true;
    }

    /**
     * 进一步操作
     */
    private void doNextStepClick() {
        // Repeats the two phone checks inline instead of calling checkMobile, then requires a
        // non-empty code. The code's format is not checked locally.
        String mobile = et_mobile.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(mActivity, "请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.show(mActivity, "请输入正确格式的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(mActivity, "请输入手机号验证码");
            return;
        }

        String oaid = ObjectUtils.isNotEmpty(AppApplication.oaid)?AppApplication.oaid:DeviceUtils.getUUID(mActivity);
        System.out.println("HOOO===========init_oaid=====GAME====>>>"+oaid);
        String inviter_my_code = SPUtils.getInstance(mActivity).getString("bind_my_code","");


        // The reply is handled as REQUEST_LOGIN_BY_SMS_CODE. On success, the phone number is read
        // again from et_mobile at that time.
        mNetClient.requestLoginBySmsCodeOaId(REQUEST_LOGIN_BY_SMS_CODE, mobile, code, oaid, inviter_my_code);
    }

    /**
     * qq微信登录
     */
    private void doThirdPartyLoginClick(final SHARE_MEDIA media) {
        // isNeedAuthOnGetUserInfo(true) makes getPlatformInfo run an authorization before
        // returning the profile map. That map reaches umAuthListener.
        UMShareAPI umShareAPI = UMShareAPI.get(mActivity);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI.setShareConfig(config);

        if (!umShareAPI.isInstall(mActivity, media)) {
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
        // For platforms whose authorization returns through an activity result, onActivityResult
        // must forward to UMShareAPI or this listener never fires.
        umShareAPI.getPlatformInfo(mActivity, media, umAuthListener);
    }

    /**
     * Filled by umAuthListener.onComplete from the platform's profile map. Only the type, openid
     * and unionid are sent to the server.
     */
    private String mIconurl;
    private String mName;
    private String mGender;
    private String mUnionid;
    private String mOpenid;
    private String mThirdPartyLoginType;
    /**
     * Receives the UMeng authorization outcome. Only onComplete with a non-null map leads to a
     * server request.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA md) {
        }

        @Override
        public void onComplete(SHARE_MEDIA thirdPart, int i, Map<String, String> map) {
            ToastUtils.show(mActivity, "成功了");
            // A null map ends the flow after the toast, with no request sent.
            if (map == null) {
                return;
            }
            LogUtils.dTag("ThirdPartyLogin", "========授权成功=========" + map.toString());
            mIconurl = map.get("iconurl");
            mName = map.get("name");
            mGender = map.get("gender");
            // The keys differ per platform. For QQ, openid comes from "uid" and unionid from
            // "unionid". For WEIXIN, unionid comes from "uid" and openid from "openid". Any other
            // platform matches no case and sends nothing.
            switch (thirdPart) {
                case QQ:
                    mUnionid = map.get("unionid");
                    mOpenid = map.get("uid");
                    mThirdPartyLoginType = "qq";
                    mNetClient.requestLoginByThirdParty(REQUEST_LOGIN_BY_THIRD_PARTY, mThirdPartyLoginType, mOpenid, mUnionid);
                    break;
                case WEIXIN:
                    mUnionid = map.get("uid");
                    mOpenid = map.get("openid");
                    mThirdPartyLoginType = "wx_android";
                    mNetClient.requestLoginByThirdParty(REQUEST_LOGIN_BY_THIRD_PARTY, mThirdPartyLoginType, mOpenid, mUnionid);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA form, int i, Throwable throwable) {
            // Shows the SDK's error message after the failure prefix; the flow stops here.
            ToastUtils.show(mActivity, "失败：" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.show(mActivity, "取消了");
        }
    };

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    /**
     * A network failure shows the generic toast for every request code.
     */
    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException error) {
        // Shows the server-supplied message from the ApiException.
        ToastUtils.show(mActivity, error.msg);
    }

    private static IWXAPI WXapi;

    /**
     * netResult and each cast below are the same object from cacheResult. Each case casts it to
     * the bean type its request returns, so a request code paired with the wrong response type
     * would throw ClassCastException.
     */
    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        NetResult netResult = cacheResult.getData();
        switch (requestCode) {
            case REQUEST_LOGIN_BY_THIRD_PARTY:
                // This case checks only that data is non-null, not netResult.code. A null data
                // shows the server-failure toast and stops.
                TokenBean.DataBean tokenDataBean = ((TokenBean) cacheResult.getData()).data;
                if (tokenDataBean == null) {
                    ToastUtils.showServerFail(mActivity);
                    return;
                }
                UserInfoManager.getInstance(mActivity).saveToken(tokenDataBean.token);
                UserInfoManager.getInstance(mActivity).saveUserId(tokenDataBean.userId);
                // Loading the user info is the second step of every login path; REQUEST_USER_INFO
                // completes it.
                mNetClient.requestUserInfo(REQUEST_USER_INFO, 1);
                break;
            case REQUEST_SMS_CODE:
                // Code 200 starts the countdown on the get-code button; any other code shows the
                // server's message. In both cases the keyboard is then raised for et_code.
                if (netResult.code == 200) {
                    // 开始倒计时
                    mTimer = CountDownUtils.countDownSmsCode(tv_get_sms_code);
                    mTimer.start();
                } else {
                    ToastUtils.show(mActivity, netResult.msg);
                }
                // 获取焦点
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 2 is InputMethodManager.SHOW_FORCED.
                imm.showSoftInput(et_code,2);


                break;
            case REQUEST_LOGIN_BY_SMS_CODE:
                System.out.println("==================netResult::");
                System.out.println(netResult);
                // On code 200 with data, the token, user id and the phone number typed in
                // et_mobile are stored before loading user info. Any other code only shows the
                // message.
                if (netResult.code == 200) {
                    // 登录成功，获取客户信息
                    TokenBean.DataBean dataBean = ((TokenBean) cacheResult.getData()).data;
                    if (dataBean == null) {
                        ToastUtils.showServerFail(mActivity);
                        return;
                    }
                    ToastUtils.show(mActivity, netResult.msg);
                    UserInfoManager.getInstance(mActivity).saveToken(dataBean.token);
                    UserInfoManager.getInstance(mActivity).saveUserId(dataBean.userId);
                    String phone = et_mobile.getText().toString().trim();
                    UserInfoManager.getInstance(mActivity).savePhone(phone);
                    mNetClient.requestUserInfo(REQUEST_USER_INFO, 1);
                } else {
                    ToastUtils.show(mActivity, netResult.msg);
                }
                break;
            // Saves the profile and stores its inviteCode under "inviter_my_code". That key
            // differs from the "bind_my_code" read by the request methods.
            case REQUEST_USER_INFO:
                if (netResult.code == 200) {
                    UserBean.DataBean userInfo = ((UserBean) cacheResult.getData()).data;
                    UserInfoManager.getInstance(mActivity).saveUserInfo(userInfo);

                    SPUtils.getInstance(mActivity).putString
                            ("inviter_my_code",userInfo.inviteCode).apply();

                    // 回到首页
                    ActivityUtils.finishActivity(LoginActivity.class);
                    // Closes LoginActivity instances through ActivityUtils, posts NOTIFY_LOGIN for
                    // subscribers, then finishes this instance.
                    EventBus.getDefault().post(new TypeEvent(TypeEvent.NOTIFY_LOGIN));
                    finish();
                } else {
                    ToastUtils.show(mActivity, netResult.msg);
                }
                break;

            // A non-null token follows the same path as the other logins, with the numeric userId
            // turned into a string. A null token swaps the layout to the phone form and relabels
            // tv_to_login for binding a phone. The server message is shown in both cases.
            case REQUEST_WX_LOGIN:
                if(netResult.code == 200){

                    CommBean.DataBean tokenBean = ((CommBean) cacheResult.getData()).data;

                    if(tokenBean.token != null){
                        UserInfoManager.getInstance(mActivity).saveToken(tokenBean.token);
                        UserInfoManager.getInstance(mActivity).saveUserId(tokenBean.userId+"");
                        mNetClient.requestUserInfo(REQUEST_USER_INFO, 1);
                    }
                    else {
                        // 未绑定手机号，切换到手机号绑定界面
                        ll_login.setVisibility(View.VISIBLE);
                        ll_weixin.setVisibility(View.GONE);
                        tv_to_login.setText("绑定手机");
                    }
                    ToastUtils.show(mActivity,netResult.msg);
                }else{
                    ToastUtils.show(mActivity,netResult.msg);
                }

                break;
        }
    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException error) {
        // Third-party login failures are silent here; every other request code shows the error
        // message.
        switch (requestCode) {
            case REQUEST_LOGIN_BY_THIRD_PARTY:
                break;
            default:
                ToastUtils.show(mActivity, error.msg);
                break;
        }

    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException error) {
        // Any server failure shows the generic toast, whatever the request code.
        ToastUtils.showServerFail(mActivity);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException error) {
        // Shows the message and the error code joined by a colon, for example "msg:500".
        ToastUtils.show(mActivity, error.msg + ":" + error.code);
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }

    /**
     * 第三方授权回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to UMShareAPI lets an authorization started by getPlatformInfo report back to
        // umAuthListener.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMeng instance and unregisters from EventBus, pairing with the registration
        // in initEventAndData.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        // Asks for dark status bar icons to suit the white title bar set in initCommonTitleBar.
        return true;
    }

    /*===================================================== 新手指引=============================================*/
    public void showGuideView() {
        //1.创建GuideBuilder
        GuideBuilder builder = new GuideBuilder();
        // Highlights the WeChat icon under a dimmed overlay (alpha 150), with a rounded cutout of
        // corner radius 20 and 10 padding, and shows Step1Component beside it. Both visibility
        // callbacks are empty, so this guide chains to nothing.
        builder.setTargetView(iv_wechat)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        //2.添加组件，可以有一个或者多个
        builder.addComponent(new Step1Component());
        //3.创建Guide
        Guide guide = builder.createGuide();
        //4.显示
        guide.show(mActivity);
    }

    /**
     * Highlights the protocol text with graph style 1 and MutiComponent. Dismissing it opens
     * showGuideView3, so these two guides appear one after the other.
     */
    public void showGuideView2() {

        //1.创建GuideBuilder
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_user_protocol)
                .setAlpha(150)
                .setHighTargetGraphStyle(1);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideView3();
            }
        });
        //2.添加组件，可以有一个或者多个
        builder.addComponent(new MutiComponent());
        //3.创建Guide
        Guide guide = builder.createGuide();
        //4.显示
        guide.show(mActivity);
    }

    /**
     * The last guide in the chain. It highlights tv_to_login with a LottieComponent and fades out
     * on exit.
     */
    public void showGuideView3() {
        //1.创建GuideBuilder
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_to_login)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setExitAnimationId(android.R.anim.fade_out);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        //2.添加组件，可以有一个或者多个
        builder.addComponent(new LottieComponent());
        //3.创建Guide
        Guide guide = builder.createGuide();

        // Turns off the guide's in-window location check before showing.
        guide.setShouldCheckLocInWindow(false);
        //4.显示
        guide.show(mActivity);
    }

    /**
     * 接收消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeEvent event) {

        // 微信授权完成后发起登录
        if(event.type == TypeEvent.WX_LOGIN_CODE){

            // Runs on the main thread for each TypeEvent, but acts only on WX_LOGIN_CODE. It sends
            // the invite code and device id under the same rules as the SMS paths.
            String oaid = ObjectUtils.isNotEmpty(AppApplication.oaid)?AppApplication.oaid:DeviceUtils.getUUID(mActivity);
            String inviter_my_code = SPUtils.getInstance(mActivity).getString("bind_my_code","");


            // The reply is handled under REQUEST_WX_LOGIN in onLoadSuccess. There it either
            // finishes the login or switches to the phone-binding form.
            mNetClient.requestWxLogin(REQUEST_WX_LOGIN,inviter_my_code,oaid);

        }
    }

}
