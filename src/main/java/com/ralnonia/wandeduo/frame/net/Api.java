/*
 * Declares the app's backend calls as a Retrofit service. Each method maps to one HTTP GET or POST
 * path, and callers get an RxJava Observable that sends the request when subscribed and emits the
 * reply parsed into the declared bean. Most POST endpoints take a prebuilt RequestBody, so the
 * caller chooses its encoding. GET endpoints pass values as query strings, with pageNum and
 * pageSize driving the paged lists. The string constants hold page and media addresses plus the
 * two relative send-code paths fed to getSmsCode2. The interface keeps no state and only describes
 * requests.
 */
package com.ralnonia.wandeduo.frame.net;

import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.wandeduo.frame.update.AppUpdateBean;
import com.ralnonia.wandeduo.module.main.bean.IncomeRankingModel;
import com.ralnonia.wandeduo.module.main.bean.InviteUserListBean;
import com.ralnonia.wandeduo.module.main.bean.WhdyGameDiscoverModel;
import com.ralnonia.wandeduo.module.main.bean.WhdyGameRecommendModel;
import com.ralnonia.wandeduo.module.user.bean.AccountListBean;
import com.ralnonia.wandeduo.module.user.bean.CashDetailBean;
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.ralnonia.wandeduo.module.user.bean.CommListBean;
import com.ralnonia.wandeduo.module.user.bean.MoneyListBean;
import com.ralnonia.wandeduo.module.user.bean.UserBalanceBean;
import com.ralnonia.wandeduo.module.user.bean.UserBean;
import com.ralnonia.wandeduo.module.user.login.bean.DefaultInviteCodeBean;
import com.ralnonia.wandeduo.module.user.login.bean.MobileRegisterAndBindStatusBean;
import com.ralnonia.wandeduo.module.user.login.bean.SmsCodeBean;
import com.ralnonia.wandeduo.module.user.login.bean.ThirdPartyBean;
import com.ralnonia.wandeduo.module.user.login.bean.TokenBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths here have no leading slash, so Retrofit resolves them against the Retrofit instance's base
 * URL and keeps any path that base URL carries; a leading slash would replace that path. The
 * returned Observables are cold: each subscription sends a fresh request, so subscribing twice
 * calls the endpoint twice.
 */
public interface Api {


    //h5项目的根路径
    String H5_BASE_URL = "https://h5.portal.example/";
    //    后台服务器根路径
    String BASE_URL = "https://api.backend.example/";

    //隐私政策地址
    String PRIVACY_POLICY_H5_URL = "http://cdn.assets.example/app/privacy.html";
    //服务协议地址
    String SERVICE_PROTOCOL_H5_URL = "http://cdn.assets.example/app/serviceAgreement.html";
    //代理商详情地址
    String AGENT_GOODS_DETAIL_H5_URL = H5_BASE_URL + "tymH5/agent/goodsDetail";
    //商家销售数据地址
    String AGENT_SALE_H5_URL = H5_BASE_URL + "tymH5/agent/agentSaleData";
    //推荐说明地址
    String RECOMEND_EXPLAIN_H5_URL = H5_BASE_URL + "tymH5/explain/recommendData";

    //代理商支付成功H5
    String AGENT_PAY_SUCCESS_H5_URL = H5_BASE_URL + "tymH5/agent/payResult";
    //签到H5
    String SIGNUP_H5_URL = "https://h5.portal.example/check";

    //多玩H5地址
    String GAME_DUOWAN_H5_URL = "https://media.partner.example/cplgame/APP/v2.mp4";

    //常见帮助 H5，web页面条的
    String GAME_HELP_H5_URL = "http://www.backend.example/app/game.html";
    //常见帮助 H5，下载游戏页面以下条的
    String GAME_HELP_URL = "http://www.backend.example/app/game_help.html";
    String SMS_CODE_URL_LOGIN = "api/pub/sms/sendCode";
    /**
     * Phone-change variant for getSmsCode2; it sits under api/user/ rather than the public
     * api/pub/ login path, and the same RequestBody argument is posted to whichever path is
     * chosen.
     */
    String SMS_CODE_URL_CHANGE_MOBILE = "api/user/phone/code";

    /**
     * 用户余额
     */
    @POST("api/user/combineProfit/getUserBalance")
    Observable<UserBalanceBean> getUserBalance();

    /**
     * 现金明细参数数据
     */
    @POST("api/welfareCard/getList")
    Observable<MoneyListBean> getMoneyList(@Body RequestBody params);

    /**
     * 现金明细
     */
    @POST("api/welfareCard/getDetailsList")
    Observable<CashDetailBean> getCashDetail(@Body RequestBody params);

    /**
     * 获取提现次数
     */
    @GET("api/user/extract/apply_num")
    Observable<CommBean> getExtractCount();

    /**
     * 提现明细
     */
    @GET("api/user/extract/list")
    Observable<CashDetailBean> extractList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 申请提现
     */
    @POST("api/user/extract/apply")
    Observable<CommBean> saveCash(@Body RequestBody params);

    /**
     * 获取app新版本号
     */
    @GET("api/app/version")
    Observable<AppUpdateBean> checkUpdate();


    /**
     * 用户信息
     */
    @GET("api/user/info")
    Observable<UserBean> getUserInfo();


    /**
     * 更新用户信息
     */
    @POST("api/user/update")
    Observable<NetResult> updateUserInfo(@Body RequestBody params);


    /**
     * 修改手机号
     */
    @POST("api/user/phone/change")
    Observable<NetResult> changeMobile(@Body RequestBody params);


    /**
     * 获取短信验证码
     *
     * @param phonenumber 手机号
     * @param oaid        手机设备oaid
     * @param weixinCode  微信code
     */
    @GET("api/login/send_sms")
    Observable<SmsCodeBean> getSmsCode(@Query("phonenumber") String phonenumber, @Query("oaid") String oaid, @Query("weixinCode") String weixinCode);

    /**
     * 获取短信验证码
     *
     * @param smsCodeUrl 发送验证码的接口路径
     */
    @POST("{smsCodeUrl}")
    Observable<NetResult> getSmsCode2(@Path(value = "smsCodeUrl", encoded = true) String smsCodeUrl, @Body RequestBody params);

    /**
     * 校验短信验证码
     */
    @POST("api/pub/sms/checkCode")
    Observable<NetResult> checkSmsCode(@Body RequestBody params);


    /**
     * 手机号注册
     */
    @POST("api/user/login/userReg")
    Observable<TokenBean> register(@Body RequestBody params);

    /**
     * 绑定手机号和第三方信息
     */
    @POST("api/user/login/bindOauth")
    Observable<TokenBean> bindPhoneAndThirdParty(@Body RequestBody params);


    /**
     * 通过验证码登录
     */
    @POST("api/login")
    Observable<TokenBean> loginBySmsCode(@Body RequestBody params);


    /**
     * 第三方登陆
     */
    @POST("api/user/login/oauthLogin")
    Observable<TokenBean> loginByThirdParty(@Body RequestBody params);


    /**
     * 第三方注册 验证
     */
    @POST("api/user/oauthcheck")
    Observable<ThirdPartyBean> checkThirdParty(@Body RequestBody params);


    /**
     * 意见反馈
     */
    @POST("api/feedback/message")
    Observable<CommBean> feedBack(@Body RequestBody params);

    /**
     * 退出登录
     */
    @GET("api/logout")
    Observable<CommBean> logOut();

    /**
     * 注册获取默认邀请码
     */
    @POST("api/user/defcode")
    Observable<DefaultInviteCodeBean> getDefaultInviteCode();


    /**
     * Parameterless GET whose reply parses as CommBean. As with every method here, nothing is sent
     * until the Observable is subscribed, and a failed call reaches the subscriber through onError
     * rather than as a thrown exception.
     */
    @GET("api/user/coin/receive")
    Observable<CommBean> incomeReceive();

    /**
     * Paged coin list: pageNum and pageSize become query parameters, so (2, 20) requests
     * api/user/coin/list?pageNum=2&pageSize=20. The CommListBean result shape is shared with
     * incomeList and getBalanceList.
     */
    @GET("api/user/coin/list")
    Observable<CommListBean> getCoinList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Parameterless GET for the coin total; the reply uses the generic CommBean shape rather than
     * a dedicated type, so callers read the value from that bean.
     */
    @GET("api/user/coin/total")
    Observable<CommBean> getCoinTotal();

    /**
     * Parameterless GET under api/user/income; descInfo accepts the code twoDays for the matching
     * explanatory text, which is fetched by a separate request.
     */
    @GET("api/user/income/two_days")
    Observable<CommBean> twoDays();

    /**
     * This is the only call returning IncomeRankingModel. The uid travels as a query parameter,
     * and Retrofit drops a query parameter whose value is null, so a null uid requests
     * api/user/income/ranking with no uid at all.
     */
    @GET("api/user/income/ranking")
    Observable<IncomeRankingModel> incomeRanking(@Query("uid") String uid);

    /**
     * Like getCoinList, this passes both paging values as ints, which Retrofit writes as plain
     * decimal strings, so a zero or negative page is sent unchanged without any check here.
     */
    @GET("api/user/income/list")
    Observable<CommListBean> incomeList(@Query("pageNum") int pageNum,
                                        @Query("pageSize") int pageSize);

    /**
     * 添加提现账号
     */
    @POST("api/user/extract/bind_account")
    Observable<CommBean> accountBind(@Body RequestBody params);

    /**
     * 获取提现账号
     */
    @GET("api/user/extract/get_accounts")
    Observable<AccountListBean> accountList();

    /**
     * 删除提现账号
     *
     * @param id 账号id
     */
    @GET("api/money_account/del/{id}")
    Observable<NetResult> accountDel(@Path("id") int id);

    /**
     * 奖励金账户金额
     */
    @GET("api/user/balance/total")
    Observable<CommBean> getBalanceTotal();

    /**
     * 奖励金明细列表
     *
     * @param pageNum  页数
     * @param pageSize 页面大小
     */
    @GET("api/user/balance/list")
    Observable<CommListBean> getBalanceList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 绑定微信号
     */
    @POST("api/user/binding_weixin_login")
    Observable<CommBean> bindingWxLogin(@Body RequestBody params);


    /**
     * 上传文件
     */
    @Multipart
    @POST("api/upload/image")
    Observable<ResponseBody> uploadFile(@Part MultipartBody.Part requestBody);

    /**
     * 获取文案描述
     *
     * @param code twoDays --- 两日内活跃用户增收说明
     *             subCount -- 今日增收说明
     *             receive -- 金币收益说明
     *             inviteUsers -- 邀请好友说明
     */
    @GET("api/desc/info")
    Observable<CommBean> descInfo(@Query("code") String code);

    /**
     * 微信登录
     */
    @POST("api/login/weixin")
    Observable<CommBean> wxLogin(@Body RequestBody params);

    /**
     * 修改手机号
     */
    @POST("api/user/login/changePhone")
    Observable<TokenBean> loginChangePhone(@Body RequestBody params);

    /**
     * 根据手机号获取注册绑定 第三方的状态
     */
    @POST("api/user/isPhoneReg")
    Observable<MobileRegisterAndBindStatusBean> getMobileRegisterAndBindStatus(@Body RequestBody params);

    /**
     * 绑定上级邀请码
     */
    @POST("api/user/relationship/bind_inviter")
    Observable<NetResult> getBindInviter(@Body RequestBody params);

    /**
     * 查询我的邀请信息
     */
    @GET("api/user/relationship/invite_info")
    Observable<CommBean> getInviteInfo();

    /**
     * 查询我的邀请用户列表
     */
    @GET("api/user/relationship/sublist")
    Observable<InviteUserListBean> inviteUserList(@Query("pageNum") int pageNum,
                                                  @Query("pageSize") int pageSize);

    /**
     * 手动录入邀请码
     */
    @POST("api/user/supply")
    Observable<NetResult> writeInviteCode(@Body RequestBody params);

    /**
     * 获取我的上级用户信息
     */
    @GET("api/user/relationship/inviter_info")
    Observable<CommBean> getMyInviterInfo();

    /**
     * 获取下级用户数量
     */
    @GET("api/user/relationship/sub_count")
    Observable<CommBean> relationshipSubCount(@Query("uid") String userId);

    /**
     * 领取任务组奖励
     */
    @GET("api/task/receive_task_group_reward")
    Observable<CommBean> receiveTaskGroupReward(@Query("groupId") String groupId);

    /**
     * 领取单个任务的奖励
     */
    @GET("api/task/receive_task_item_reward")
    Observable<CommBean> receiveTaskItemReward(@Query("itemId") String itemId);



    /**
     * 赚多多 - 快速赚钱接口
     */
    @GET("api/whdy_game/fast_earn")
    Observable<WhdyGameRecommendModel> whdyGameFastEarn(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 赚多多 - 推荐接口
     */
    @GET("api/whdy_game/recommends")
    Observable<WhdyGameRecommendModel> whdyGameRecommends(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 赚多多 - 发现接口
     */
    @GET("api/whdy_game/discover")
    Observable<WhdyGameDiscoverModel> whdyGameDiscover(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
