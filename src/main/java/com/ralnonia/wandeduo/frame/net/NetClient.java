/*
 * Sends the app's server requests and reports each outcome to a single NetCallback. Each public
 * request method builds a Retrofit observable from the Api interface, often with a Gson-built JSON
 * body, pairs it with a loading dialog config and a CachePolicy using CacheStrategy.none(), and
 * hands all of it to toSubscribe. toSubscribe checks connectivity, wraps the stream in RxCache,
 * runs the request on the io scheduler with delivery on the main thread, ties it to the callback's
 * lifecycle when the callback is an RxAppCompatActivity or RxFragment, and shows the dialog while
 * the request runs. Responses are judged by their code fields, and handleException routes each
 * failure code to a matching callback, with some codes also clearing the user session. File
 * uploads take a separate path that reports to an UploadProgressWatcher instead.
 */
package com.ralnonia.wandeduo.frame.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.ralnonia.baselibrary.frame.net.cache.CachePolicy;
import com.ralnonia.baselibrary.frame.net.cache.RxCacheHelper;
import com.ralnonia.baselibrary.frame.net.dialog.LoadingDialogConfig;
import com.ralnonia.baselibrary.frame.net.dialog.LoadingDialogFactory;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.exception.ExceptionEngine;
import com.ralnonia.baselibrary.frame.net.exception.ServerException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.frame.net.retrofit.ApiService;
import com.ralnonia.baselibrary.frame.net.rxjava.RxObserver;
import com.ralnonia.baselibrary.frame.net.rxjava.SchedulersCompat;
import com.ralnonia.baselibrary.frame.net.upload.UploadFileRequestBody;
import com.ralnonia.baselibrary.frame.net.upload.UploadProgressWatcher;
import com.ralnonia.baselibrary.global.BaseApplication;
import com.ralnonia.baselibrary.utils.NetWorkUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.login.activity.LoginActivity;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.CacheStrategy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Each instance is bound to one Context and one NetCallback for its whole life, and every request
 * it starts reports to that callback. Results are keyed by requestId and triggerMethod, which are
 * never put into the Api calls; they are only echoed back so the caller can match each callback to
 * its request. The callback's runtime type also decides whether streams are disposed when its
 * screen is destroyed.
 */
public class NetClient {
    /**
     * Values returned by getComponentType. Only ACTIVITY and FRAGMENT change anything in
     * toSubscribe; DIALOG and POPUP lead to no lifecycle binding at all.
     */
    private static final int COMPONENT_TYPE_ACTIVITY = 1;
    private static final int COMPONENT_TYPE_FRAGMENT = 2;
    private static final int COMPONENT_TYPE_DIALOG = 3;
    private static final int COMPONENT_TYPE_POPUP = 4;
    /**
     * Used for the connectivity check in toSubscribe, for creating each loading dialog, for
     * toasts, and for the logout and login-screen steps in failure handling; uploadFile uses the
     * application context for its check instead.
     */
    private Context mContext;

    /**
     * May be null: every call on it is guarded, so a request still runs and its dialog still shows
     * with nobody notified. When it is an Activity or Fragment it also acts as the lifecycle
     * source in toSubscribe.
     */
    private NetCallback mNetCallback;
    //是否开启rxlifecycler
    private static final boolean ENABLE_RXLIFECYCLER = true;

    /**
     * Only stores the two references; nothing is sent until a request method is called, and
     * several requests can be in flight on the same client at once.
     */
    public NetClient(Context context, NetCallback callback) {
        this.mContext = context;
        this.mNetCallback = callback;
    }


    //推荐游戏列表
    public void requestWhdyGameRecommends(final int requestId, int triggerMethod, int page, int page_size) {
        // page and page_size go straight to the Api method as arguments. The caller's requestId
        // and triggerMethod are only forwarded to toSubscribe, which passes them back in every
        // callback.
        Observable mObservable = ((Api) ApiService.getInstance().create()).whdyGameRecommends(page,page_size);
        // A fresh loading dialog is created on every call, even when the device is offline and the
        // request stops early; it is only shown from doOnSubscribe in toSubscribe. The two
        // booleans vary between methods, false and false here, and what they do is decided inside
        // LoadingDialogConfig.
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), false, false);
        // Empty cache key, null type and CacheStrategy.none(). toSubscribe reads cacheKey, type
        // and strategy for the RxCache transform, and isInterceptRequest when the device is
        // offline. Every request method in this class builds this same policy.
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    //赚钱神器游戏列表
    public void requestWhdyGameFastEarn(final int requestId, int triggerMethod,int page, int page_size) {
        // Same shape as requestWhdyGameRecommends; only the Api method differs.
        Observable mObservable = ((Api) ApiService.getInstance().create()).whdyGameFastEarn(page,page_size);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), false, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    //发现页面游戏列表
    public void requestWhdyGameDiscover(final int requestId, int triggerMethod,int page, int page_size) {
        // page and page_size are not checked here, so zero or negative values reach the server
        // exactly as given.
        Observable mObservable = ((Api) ApiService.getInstance().create()).whdyGameDiscover(page,page_size);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), false, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }


    /*------------------获取用户订阅信息数量--------------------------*/
    public void requestRelationshipSubCount(final int requestId, String userId) {
        // triggerMethod is fixed at 5 instead of coming from the caller, so every callback for
        // this request receives 5 together with requestId.
        int triggerMethod = 5;
        // userId is passed on as given; a null or empty id is not rejected here.
        Observable mObservable = ((Api) ApiService.getInstance().create()).relationshipSubCount(userId);
        // Passes true as the first flag of LoadingDialogConfig, like most action-style requests
        // below, while several list requests pass false.
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }


    /*--------------------------------检查更新-----------------------------------*/
    public void requestCheckUpdate(final int requestId, int triggerMethod) {
        // Takes no request data; the caller chooses triggerMethod and receives it back in the
        // callbacks.
        Observable mObservable = ((Api) ApiService.getInstance().create()).checkUpdate();
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------注销-------------------*/
    public void requestLogOut(final int requestId, int triggerMethod) {
        // Only sends the request; this method does not call UserInfoManager itself, so any local
        // session cleanup depends on the caller or on the failure codes handled in rxOnNext and
        // handleException.
        Observable mObservable = ((Api) ApiService.getInstance().create()).logOut();
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------2天可提现-------------------*/
    public void requestTwoDays(final int requestId, int triggerMethod) {
        // No arguments reach the Api method; the result arrives in onLoadSuccess as a CacheResult
        // wrapping the NetResult.
        Observable mObservable = ((Api) ApiService.getInstance().create()).twoDays();
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------微赚收益领取-------------------*/
    public void requestIncomeReceive(final int requestId, int triggerMethod) {
        // Same no-argument pattern as requestTwoDays, using incomeReceive.
        Observable mObservable = ((Api) ApiService.getInstance().create()).incomeReceive();
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------微赚完成任务列表-------------------*/
    public void incomeList(final int requestId, int triggerMethod, int page, int page_size) {
        // page and page_size are forwarded directly to incomeList, with false as the first dialog
        // flag.
        Observable mObservable = ((Api) ApiService.getInstance().create()).incomeList(page, page_size);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), false, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------微赚收益排行榜incomeRanking-------------------*/
    public void requestIncomeRank(final int requestId, int triggerMethod,String type) {
        // type is forwarded unchanged to incomeRanking; an empty or null value is not filtered
        // here.
        Observable mObservable = ((Api) ApiService.getInstance().create()).incomeRanking(type);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), false, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------获取短信验证码getSmsCode-------------------*/
    public void requestSmsCode(final int requestId, String phone,String operator ,String version ) {
        // Fixed at 6 rather than taken from the caller; the same value is hard-coded by most of
        // the action requests below that have no triggerMethod parameter.
        int triggerMethod = 6;
        // phone, operator and version travel as separate Api arguments, not in a JSON body.
        Observable mObservable = ((Api) ApiService.getInstance().create()).getSmsCode(phone,operator,version);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------通过短信验证码来登录loginBySmsCode-------------------*/
    public void requestLoginBySmsCode(final int requestId, String phone, String loginSmsCode) {
        int triggerMethod = 6;
        // Builds a two-key JSON body; with phone "p" and code "c" it becomes
        // {"loginName":"p","code":"c"}.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("loginName", phone);
        localJsonObject.addProperty("code", loginSmsCode);
        // RequestBody.create with this media type encodes the string as UTF-8 and sends it with
        // the application/json content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());

        // Shares the loginBySmsCode endpoint with requestLoginBySmsCodeOaId; only the body
        // contents differ.
        Observable mObservable = ((Api) ApiService.getInstance().create()).loginBySmsCode(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------通过短信验证码来登录loginBySmsCode- oaId-------------------*/
    public void requestLoginBySmsCodeOaId(final int requestId, String phone, String loginSmsCode,String oaid, String weixinCode) {
        int triggerMethod = 6;
        // All four keys are always added, even when oaid or weixinCode is empty, so the server
        // always receives four keys.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("loginName", phone);
        localJsonObject.addProperty("code", loginSmsCode);
        localJsonObject.addProperty("oaid", oaid);
        localJsonObject.addProperty("weixinCode", weixinCode);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());

        Observable mObservable = ((Api) ApiService.getInstance().create()).loginBySmsCode(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------注册register-------------------*/
    public void requestRegister(final int requestId, String phone, String codeId, String loginSmsCode,
                                String inviteCode,
                                String oauthType, String nickname, String avatar, String openid, String unionid) {
        // Also fixed at 6, so register callbacks arrive with the same triggerMethod as the login
        // requests; only requestId tells them apart.
        int triggerMethod = 6;
        // phone, code_id and code are always present; the remaining six keys are added only when
        // non-empty.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("phone", phone);
        localJsonObject.addProperty("code_id", codeId);
        localJsonObject.addProperty("code", loginSmsCode);
        // TextUtils.isEmpty is true for both null and "", so such values leave the key out
        // entirely; for example inviteCode "" with nickname "n" yields a body holding nickname but
        // no invite_code key.
        if(!TextUtils.isEmpty(inviteCode)) {
            localJsonObject.addProperty("invite_code", inviteCode);
        }
        if(!TextUtils.isEmpty(oauthType)) {
            localJsonObject.addProperty("oauth_type", oauthType);
        }
        if(!TextUtils.isEmpty(nickname)) {
            localJsonObject.addProperty("nickname", nickname);
        }
        if(!TextUtils.isEmpty(avatar)) {
            localJsonObject.addProperty("avatar", avatar);
        }
        if(!TextUtils.isEmpty(openid)) {
            localJsonObject.addProperty("openid", openid);
        }
        if(!TextUtils.isEmpty(unionid)) {
            localJsonObject.addProperty("unionid", unionid);
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());

        Observable mObservable = ((Api) ApiService.getInstance().create()).register(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------第三方授权登录的登录loginByThirdParty-------------------*/
    public void requestLoginByThirdParty(final int requestId,  String oauthType,  String openid,  String unionid) {
        int triggerMethod = 6;
        // All three keys are always sent, with no empty check, unlike the optional keys in
        // requestRegister.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("oauth_type", oauthType);
        localJsonObject.addProperty("openid", openid);
        localJsonObject.addProperty("unionid", unionid);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).loginByThirdParty(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }


    /*------------------登录验证第三方登录checkThirdParty-------------------*/
    public void requestCheckThirdParty(final int requestId,  String phone,  String oauthType,  String key) {
        int triggerMethod = 6;
        // Body holds phone, oauth_type and key, each added as a JSON string.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("phone", phone);
        localJsonObject.addProperty("oauth_type", oauthType);
        localJsonObject.addProperty("key", key);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).checkThirdParty(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------第三方登录变更手机loginChangePhone-------------------*/
    public void requestLoginChangePhone(final int requestId,  String phone,  String code,  String unionid) {
        int triggerMethod = 6;
        // Same three-key pattern, posted to loginChangePhone.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("phone", phone);
        localJsonObject.addProperty("code", code);
        localJsonObject.addProperty("unionid", unionid);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).loginChangePhone(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------wxLogin微信登录-------------------*/
    public void requestWxLogin(final int requestId,  String weixinCode,String oaid) {
        int triggerMethod = 6;
        // Besides weixinCode and oaid, the body always carries accessToken, openid, unionid and
        // test with fixed values, so it has six keys whatever the arguments are.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("weixinCode", weixinCode);
        localJsonObject.addProperty("oaid", oaid);
        localJsonObject.addProperty("accessToken", "");
        localJsonObject.addProperty("openid", "OPENID_PLACEHOLDER");
        localJsonObject.addProperty("unionid", "UNIONID_PLACEHOLDER");
        // Added through the boolean overload of addProperty, so it is written as a JSON true
        // rather than a string.
        localJsonObject.addProperty("test", true);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).wxLogin(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }


    /*------------------微信登录后绑定手机bindingWxLogin-------------------*/
    public void requestBindWxLogin(final int requestId,  String weixinCode) {
        int triggerMethod = 6;
        // Single-key body holding only weixinCode.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("weixinCode", weixinCode);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).bindingWxLogin(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }


    /*------------------意见反馈feedBack-------------------*/
    public void requestFeedBack(final int requestId,  String categoryId,  String content) {
        int triggerMethod = 6;
        // categoryId is a String parameter, so it is sent quoted as a JSON string even when it
        // holds digits.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("categoryId", categoryId);
        localJsonObject.addProperty("content", content);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).feedBack(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------获取手机号是否已经注册和绑定getMobileRegisterAndBindStatus-------------------*/
    public void requestMobileRegisterAndBindStatus(final int requestId,  String phone) {
        int triggerMethod = 6;
        // Body holds only phone; the response tells whether it is registered and bound.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("phone", phone);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).getMobileRegisterAndBindStatus(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }


    /*------------------绑定手机和第三方授权登录bindPhoneAndThirdParty-------------------*/
    public void requestBindPhoneAndThirdParty(final int requestId, String phone,  String codeId,  String code,
                                              String oauthType, String nickname, String avatar, String openid, String unionid) {
        // Unlike requestRegister, all eight keys are added unconditionally, so empty values are
        // sent as empty strings instead of being left out.
        int triggerMethod = 6;
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("phone", phone);
        localJsonObject.addProperty("code_id", codeId);
        localJsonObject.addProperty("code", code);
        localJsonObject.addProperty("oauth_type", oauthType);
        localJsonObject.addProperty("nickname", nickname);
        localJsonObject.addProperty("avatar", avatar);
        localJsonObject.addProperty("openid", openid);
        localJsonObject.addProperty("unionid", unionid);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).bindPhoneAndThirdParty(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------checkSmsCode短信验证码校验-------------------*/
    public void requestCheckSmsCode(final int requestId,  String phone,  String codeId,  String code) {
        // phone, code_id and code are posted together in one JSON body.
        int triggerMethod = 6;
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("phone", phone);
        localJsonObject.addProperty("code_id", codeId);
        localJsonObject.addProperty("code", code);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).checkSmsCode(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------默认邀请码-------------------*/
    public void requestDefaultInviteCode(final int requestId, int triggerMethod) {
        // No request data; the caller picks triggerMethod.
        Observable mObservable = ((Api) ApiService.getInstance().create()).getDefaultInviteCode();
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------邀请码主动填写-------------------*/
    public void requestWriteInviteCode(final int requestId,  String inviteCode) {
        // Uses the key "invite_code", while requestBindInviter posts "inviteCode" to a different
        // endpoint; the two are not interchangeable.
        int triggerMethod = 6;
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("invite_code", inviteCode);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).writeInviteCode(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------获取用户信息getUserInfo-------------------*/
    public void requestUserInfo(final int requestId, int triggerMethod) {
        // Passes false as the first dialog flag; the caller chooses triggerMethod.
        Observable mObservable = ((Api) ApiService.getInstance().create()).getUserInfo();
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), false, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }


    /*------------------更新用户信息updateUserInfo-------------------*/
    public void requestUpdateUserInfo(final int requestId, String avatar,  String nickName,String intro,
                                      String gender,  String address,  String province_id,  String city_id,
                                      String area_id,  String birthday) {
        int triggerMethod = 6;
        // Every field is optional: only non-empty ones are added, so an update with only nickName
        // "n" posts {"nickName":"n"}, and one where every argument is empty posts {}.
        JsonObject localJsonObject = new JsonObject();
        if(!TextUtils.isEmpty(avatar)) {
            localJsonObject.addProperty("avatar", avatar);
        }
        if(!TextUtils.isEmpty(nickName)) {
            localJsonObject.addProperty("nickName", nickName);
        }
        if(!TextUtils.isEmpty(intro)) {
            localJsonObject.addProperty("intro", intro);
        }
        if(!TextUtils.isEmpty(gender)) {
            localJsonObject.addProperty("gender", gender);
        }
        if(!TextUtils.isEmpty(address)) {
            localJsonObject.addProperty("address", address);
        }
        if(!TextUtils.isEmpty(province_id)) {
            localJsonObject.addProperty("province_id", province_id);
        }
        if(!TextUtils.isEmpty(city_id)) {
            localJsonObject.addProperty("city_id", city_id);
        }
        if(!TextUtils.isEmpty(area_id)) {
            localJsonObject.addProperty("area_id", area_id);
        }
        if(!TextUtils.isEmpty(birthday)) {
            localJsonObject.addProperty("birthday", birthday);
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        // The body built above goes to updateUserInfo; the server receives only the keys that were
        // added.
        Observable mObservable = ((Api) ApiService.getInstance().create()).updateUserInfo(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------获取用户余额getUserBalance-------------------*/
    public void requestUserBalance(final int requestId, int triggerMethod) {
        // No arguments; the dialog flag here is true, unlike requestUserInfo.
        Observable mObservable = ((Api) ApiService.getInstance().create()).getUserBalance();
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------获取邀请信息getInviteInfo-------------------*/
    public void requestInviteInfo(final int requestId, int triggerMethod,String op) {
        // Only the Api call is made here; the reply reaches onLoadSuccess wrapped in a
        // CacheResult.
        Observable mObservable = ((Api) ApiService.getInstance().create()).getInviteInfo();
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), false, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------获取我的邀请人信息getMyInviterInfo-------------------*/
    public void requestMyInviterInfo(final int requestId, int triggerMethod,String op) {
        // Same pattern as requestInviteInfo, using getMyInviterInfo.
        Observable mObservable = ((Api) ApiService.getInstance().create()).getMyInviterInfo();
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), false, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------填写邀请码bindInviter-------------------*/
    public void requestBindInviter(final int requestId,  String inviteCode) {
        int triggerMethod = 6;
        JsonObject localJsonObject = new JsonObject();
        // Single key "inviteCode" carrying the caller's value as given.
        localJsonObject.addProperty("inviteCode", inviteCode);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).getBindInviter(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------邀请的用户的列表inviteUserList-------------------*/
    public void requestInviteUserList(final int requestId, int triggerMethod, int page, int page_size) {
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("page", page);
        localJsonObject.addProperty("page_size", page_size);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        // page and page_size go to inviteUserList as plain arguments.
        Observable mObservable = ((Api) ApiService.getInstance().create()).inviteUserList(page, page_size);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }




    /*------------------我的支付方式accountList-------------------*/
    public void requestAccountList(final int requestId, int triggerMethod, int page, int page_size) {
        // accountList is called with no arguments.
        Observable mObservable = ((Api) ApiService.getInstance().create()).accountList();
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------我的提现extractList-------------------*/
    public void requestExtractList(final int requestId, int triggerMethod, int page, int page_size) {
        // page and page_size are passed to extractList as arguments.
        Observable mObservable = ((Api) ApiService.getInstance().create()).extractList(page,page_size);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------提现方式添加accountBind-------------------*/
    public void requestAccountBind(final int requestId, int triggerMethod, String account, String name, int type) {
        // account and name are added as JSON strings.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("account", account);
        localJsonObject.addProperty("name", name);
        // type is an int and is written as a JSON number; for example account "a", name "n" and
        // type 1 give {"account":"a","name":"n","type":1}.
        localJsonObject.addProperty("type", type);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).accountBind(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------提现申请saveCash-------------------*/
    public void requestSaveCash(final int requestId, int triggerMethod, int applyExtractMoney, int extractAccountId) {
        // Both values are ints written as JSON numbers; there is no range check here, so zero or
        // negative values reach the server unchanged.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("applyExtractMoney", applyExtractMoney);
        localJsonObject.addProperty("extractAccountId", extractAccountId);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).saveCash(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------获取提现次数extractCount-------------------*/
    public void requestExtractCount(final int requestId) {
        // Fixed at 1, and the first dialog flag is false.
        int triggerMethod = 1;
        Observable mObservable = ((Api) ApiService.getInstance().create()).getExtractCount();
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), false, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }


    /*------------------提现方式删除accountDel-------------------*/
    public void requestAccountDel(final int requestId, int id) {
        // id is an int passed straight to accountDel, with no JSON body.
        int triggerMethod = 6;
        Observable mObservable = ((Api) ApiService.getInstance().create()).accountDel(id);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------descInfo-------------------*/
    public void requestDescInfo(final int requestId, int triggerMethod,String type) {
        // type is forwarded as given to descInfo.
        Observable mObservable = ((Api) ApiService.getInstance().create()).descInfo(type);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), false, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }


    /*------------------获取积分明细getCoinList-------------------*/
    public void requestCoinList(final int requestId, int triggerMethod, int page, int pageSize) {
        // page and pageSize are passed as arguments to getCoinList.
        Observable mObservable = ((Api) ApiService.getInstance().create()).getCoinList(page,pageSize);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------获取钱包明细getBalanceList-------------------*/
    public void requestBalanceList(final int requestId, int triggerMethod, int page, int page_size) {
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("page", page);
        localJsonObject.addProperty("page_size", page_size);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        // page and page_size are passed as arguments to getBalanceList.
        Observable mObservable = ((Api) ApiService.getInstance().create()).getBalanceList(page,page_size);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------获取钱包总值getBalanceTotal-------------------*/
    public void requestBalanceTotal(final int requestId) {
        // triggerMethod fixed at 1 with no other request data, the same as requestCoinTotal below.
        int triggerMethod = 1;
        Observable mObservable = ((Api) ApiService.getInstance().create()).getBalanceTotal();
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), false, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------获取积分总值getCoinTotal-------------------*/
    public void requestCoinTotal(final int requestId) {
        // Same fixed value and setup as requestBalanceTotal, using getCoinTotal.
        int triggerMethod = 1;
        Observable mObservable = ((Api) ApiService.getInstance().create()).getCoinTotal();
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), false, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }


    /*------------------变更手机changeMobile-------------------*/
    public void requestChangeMobile(final int requestId,  String phone, String code) {
        int triggerMethod = 6;
        // Body holds the new phone and its code, both as JSON strings.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("phone", phone);
        localJsonObject.addProperty("code", code);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).changeMobile(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }


    /*------------------获取收益getMoneyList-------------------*/
    public void requestMoneyList(final int requestId, int triggerMethod,int type, int page, int page_size) {
        // Unlike getBalanceList, getMoneyList receives type, page and page_size inside a JSON
        // body, for example {"type":2,"page":1,"page_size":20}.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("type", type);
        localJsonObject.addProperty("page", page);
        localJsonObject.addProperty("page_size", page_size);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).getMoneyList(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }

    /*------------------获取提现明细cashDetail-------------------*/
    public void requestCashDetail(final int requestId, int triggerMethod,String id,int page, int page_size) {
        // id is a String and so is sent quoted, while the page values are numbers, for example
        // {"id":"9","page":1,"page_size":10}.
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.addProperty("id", id);
        localJsonObject.addProperty("page", page);
        localJsonObject.addProperty("page_size", page_size);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), localJsonObject.toString());
        Observable mObservable = ((Api) ApiService.getInstance().create()).getCashDetail(requestBody);
        LoadingDialogConfig dialogConfig = new LoadingDialogConfig(LoadingDialogFactory.createLoadingDialog(mContext,
                1), true, false);
        CachePolicy cachePolicy = new CachePolicy("", null, CacheStrategy.none(), true);
        toSubscribe(requestId, triggerMethod, mObservable, dialogConfig, cachePolicy);
    }



    /**
     * Shared pipeline behind every request method above. Items must be NetResult subclasses, and
     * after the RxCache transform they arrive wrapped in CacheResult. On a normal run the callback
     * sees onLoadStart, then onLoadSuccess or one failure callback, then onLoadComplete from
     * rxOnComplete.
     */
    private void toSubscribe(final int requestId, final int triggerMethod, Observable<? extends NetResult> mObservable,
                             LoadingDialogConfig dialogConfig, CachePolicy cachePolicy) {
        // When offline, onNetworkFail is the first thing reported, before any dialog or
        // onLoadStart.
        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
            if (mNetCallback != null) {
                mNetCallback.onNetworkFail(requestId, triggerMethod);
            }

            // With interception on, the method stops here: no dialog, no onLoadStart, and no
            // request. Otherwise the request still goes out, and a later failure is reported again
            // through rxOnError.
            if (cachePolicy.isInterceptRequest) {
                return;
            }
        }

        // RxObserver receives dialogConfig, so showDialog and hideDialog below act on that dialog.
        // Its four rx hooks are where the NetCallback methods get called.
        final RxObserver rxObserver = new RxObserver<CacheResult<NetResult>>(dialogConfig) {

            @Override
            public void rxOnStart() {
                // Invoked from doOnSubscribe below, just before the dialog is shown.
                Log.d("NetClient", "=====================>rxOnStart");
                if (mNetCallback != null) {
                    mNetCallback.onLoadStart(requestId, triggerMethod);
                }
            }

            @Override
            public void rxOnNext(CacheResult<NetResult> cacheResult) {
                Log.d("NetClient", "=====================>rxOnNext");
                // getData holds the parsed NetResult; a null one becomes ServerException "-500",
                // which handleException sends to onServerFail.
                NetResult netResult = cacheResult.getData();
                if (netResult == null) {
                    this.rxOnError(new ServerException("-500", "服务端错误-->NetResult为null"));
                    return;
                }
                Log.d("netResult==code=>>", "" + netResult.code);
                if (TextUtils.isEmpty("" + netResult.code)) {
                    this.rxOnError(new ServerException("-510", "服务端错误-->status为null或\"\""));
                    return;
                }
                System.out.println("=====rxOnNext========hooooooooooooo=========================" + netResult.code);
                // A result counts as success if any one of these holds: code 200, status_code 200,
                // code 600, code 610, or status equal to "10001". For example code 500 with
                // status_code 200 is a success, while code 401 with status_code 0 and status null
                // is a failure.
                if (netResult.code != 200 && netResult.status_code != 200 && netResult.code != 600 && netResult.code != 610 && !"10001".equals(netResult.status) ) {
                    // The server's msg is toasted before any callback runs, so the user sees it
                    // even when the callback is null.
                    ToastUtils.show(mContext,netResult.msg);
                    // 401 and 403 clear the stored user through dealWithLogout, but unlike code
                    // "90002" in handleException they do not open LoginActivity.
                    if(netResult.code == 401 || netResult.code == 403) {
                        UserInfoManager.getInstance(mContext).dealWithLogout();
                        System.out.println("=====netResult.code========401=========================" + netResult.code);
                    }
                    // The server code is carried as a string, for example "401", so
                    // handleException can switch on it.
                    this.rxOnError(new ServerException("" + netResult.code, netResult.msg));
                } else {
                    // Anything the caller's onLoadSuccess throws is caught and reported as
                    // "-50000", which handleException routes to onServerFail, instead of
                    // propagating out of rxOnNext.
                    try {
                        if (mNetCallback != null) {
                            mNetCallback.onLoadSuccess(requestId, triggerMethod, cacheResult);
                        }
                    } catch (Throwable e) {
                        this.rxOnError(new ApiException(e, "-50000", "onLoadSuccess异常"));
                    }
                }
            }

            @Override
            public void rxOnError(Throwable e) {
                Log.d("NetClient", "=====================>rxOnError");
                System.out.println("=====rxOnError========hooooooooooooo=========================" + e);
                e.printStackTrace();
                // ApiException instances keep their own code; any other Throwable goes through
                // ExceptionEngine.convertException first, and the resulting code picks the branch
                // in handleException.
                handleException(requestId, triggerMethod, e instanceof ApiException ? (ApiException) e : ExceptionEngine.convertException(e));
            }

            @Override
            public void rxOnComplete() {
                Log.d("NetClient", "=====================>rxOnComplete");
                // Runs when the stream signals completion; rxOnError does not call it.
                if (mNetCallback != null) {
                    mNetCallback.onLoadComplete(requestId, triggerMethod);
                }
            }
        };

        // RxCache turns each item into a CacheResult using the policy's key, type and strategy.
        // The request is subscribed on the io scheduler, and items are delivered on the Android
        // main thread so callbacks, toasts and dialogs can touch views.
        Observable cacheObservable = mObservable.compose(RxCacheHelper
                .getInstance()
                .getRxCache()
                .transformObservable(cachePolicy.cacheKey, cachePolicy.type, cachePolicy.strategy))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());

        // Binding happens only when the callback is an RxAppCompatActivity on the ACTIVITY branch
        // or an RxFragment on the FRAGMENT branch; the stream is then disposed at DESTROY, so no
        // callback reaches a destroyed screen. A null or unrecognised callback maps to ACTIVITY
        // but fails the instanceof check and stays unbound.
        int componentType = getComponentType(mNetCallback);
        if (ENABLE_RXLIFECYCLER) {
            if (componentType == COMPONENT_TYPE_ACTIVITY) {
                if (this.mNetCallback instanceof RxAppCompatActivity) {
                    cacheObservable = cacheObservable.compose(((RxAppCompatActivity) mNetCallback).bindUntilEvent(ActivityEvent.DESTROY));
                }
            } else if (componentType == COMPONENT_TYPE_FRAGMENT) {
                if (mNetCallback instanceof RxFragment) {
                    cacheObservable = cacheObservable.compose(((RxFragment) mNetCallback).bindUntilEvent(FragmentEvent.DESTROY));
                }
            }
        }

        // On subscription, rxOnStart runs first and showDialog second, so onLoadStart is reported
        // before the dialog appears.
        cacheObservable
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        rxObserver.rxOnStart();
                        rxObserver.showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after an error, after completion or on disposal,
                        // including disposal at DESTROY above, so the dialog is hidden in each of
                        // those cases.
                        rxObserver.hideDialog();
                    }
                })
                .subscribe(rxObserver);
    }

    /**
     * 上传文件
     */
    public void uploadFile(final int requestId, File file, final UploadProgressWatcher<ResponseBody> uploadProgressWatcher) {
        // Offline with a watcher present, the watcher gets onNoNetwork and nothing is sent. With a
        // null watcher this check never passes, and the upload is attempted anyway. The check uses
        // the application context from BaseApplication, not mContext.
        if (!NetWorkUtils.isNetworkAvailable(BaseApplication.getContext()) && uploadProgressWatcher != null) {
            uploadProgressWatcher.onNoNetwork(requestId);
            return;
        }

        if (uploadProgressWatcher != null) {
            // onUploadStart fires before the request body is even built.
            uploadProgressWatcher.onUploadStart(requestId);
        }

        // Wraps the file together with requestId and the watcher, which may be null at this point.
        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody<>(requestId, file, uploadProgressWatcher);
        // Sent as the multipart form field "file", with the file's own name as the filename; file
        // must be non-null because getName is called on it.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
        Observable<ResponseBody> mObservable = ((Api) ApiService
                .getInstance()
                .create())
                .uploadFile(part);

        // Unlike toSubscribe, there is no loading dialog, no RxCache, no lifecycle binding and no
        // code check: the raw ResponseBody goes to onUploadSuccess, and NetCallback is never
        // called. Threading comes from SchedulersCompat.applyIoSchedulers.
        mObservable
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        if (uploadProgressWatcher != null) {
                            uploadProgressWatcher.onUploadSuccess(requestId, responseBody);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Under RxJava's rules onUploadComplete does not follow an error, so the
                        // watcher's last call is either onUploadFail or onUploadComplete.
                        if (uploadProgressWatcher != null) {
                            uploadProgressWatcher.onUploadFail(requestId, throwable);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Reached only when the upload stream completes without error.
                        if (uploadProgressWatcher != null) {
                            uploadProgressWatcher.onUploadComplete(requestId);
                        }
                    }
                });
    }




    /**
     * 根据异常类型自动选择归属到的处理函数
     */
    private void handleException(int requestId, int triggerMethod ,ApiException e) {
        // Switches on the ApiException's string code. The codes made in rxOnNext ("-500" for a
        // null result, "-510", and "-50000" for a throwing onLoadSuccess) all go to onServerFail;
        // the other named codes are grouped below.
        switch (e.code) {
            case "-500":
            case "-510":
            case "-50000":
                if (mNetCallback != null) {
                    mNetCallback.onServerFail(requestId, triggerMethod, e);
                }
                break;

            // These three codes all lead to onConnectFail.
            case "-5000":
            case "-5200":
            case "-5010":
                if (mNetCallback != null) {
                    mNetCallback.onConnectFail(requestId, triggerMethod, e);
                }
                break;

            // "-5100" is treated as a server failure, the same as the rxOnNext codes above.
            case "-5100":
                if (mNetCallback != null) {
                    mNetCallback.onServerFail(requestId, triggerMethod, e);
                }
                break;

            // Only "-5300" reaches onUnknownError.
            case "-5300":
                if (mNetCallback != null) {
                    mNetCallback.onUnknownError(requestId, triggerMethod, e);
                }
                break;
            // "90002" ends the session: the caller first gets onLoadFail, then the message is
            // toasted, the stored user is cleared and LoginActivity is started from mContext. The
            // last three steps run even when the callback is null.
            case "90002":
                if (mNetCallback != null) {
                    mNetCallback.onLoadFail(requestId, triggerMethod, e);
                }
                ToastUtils.show(mContext,e.msg);
                UserInfoManager.getInstance(mContext).dealWithLogout();
                LoginActivity.start(mContext);
                break;

            // Any other code, including server codes such as "401" carried from rxOnNext, ends in
            // onLoadFail.
            default:
                if (mNetCallback != null) {
                    mNetCallback.onLoadFail(requestId, triggerMethod, e);
                }
                break;
        }
    }

    /**
     * Checks the callback's runtime type in the order Activity, Fragment, Dialog, PopupWindow. A
     * null or unmatched callback returns ACTIVITY. A callback that is a Dialog returns 3 and so
     * gets no lifecycle binding in toSubscribe.
     */
    private int getComponentType(NetCallback component) {
        if (component instanceof Activity) {
            return COMPONENT_TYPE_ACTIVITY;
        } else if (component instanceof Fragment) {
            return COMPONENT_TYPE_FRAGMENT;
        } else if (component instanceof Dialog) {
            return COMPONENT_TYPE_DIALOG;
        } else if (component instanceof PopupWindow) {
            return COMPONENT_TYPE_POPUP;
        } else {
            return COMPONENT_TYPE_ACTIVITY;
        }
    }
}
