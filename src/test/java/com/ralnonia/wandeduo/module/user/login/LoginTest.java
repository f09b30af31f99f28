/*
 * Tests the login flows against ServerReplacement: phone and SMS code, WeChat followed by binding
 * a phone, QQ sign-up and sign-in again, the separate code screen, and logging out on an unknown
 * token. The test subscribes to the default EventBus to record the type of each TypeEvent, and it
 * keeps every screen it builds so that tearDown can unregister any screen still subscribed. The
 * default bus is shared across the whole process, so subscriptions left behind would otherwise
 * reach into later tests. The helpers type a phone, read back the code the replacement sent, and
 * feed WeChat's answer in as the intent WXEntryActivity receives.
 */
package com.ralnonia.wandeduo.module.user.login;

import static com.ralnonia.wandeduo.ServerReplacement.smsCode;
import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.longer.verifyedittext.PhoneCode;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.ServerReplacement;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.main.MineFragment;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.login.activity.LoginActivity;
import com.ralnonia.wandeduo.module.user.login.activity.LoginSmsCodeActivity;
import com.ralnonia.wandeduo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zchu.rxcache.data.CacheResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Event types in the order they were posted while this test ran.
     */
    private final List<Integer> events = new ArrayList<>();
    /**
     * Every screen built through open(), kept so that tearDown can unregister the ones still on
     * the bus.
     */
    private final List<Activity> screens = new ArrayList<>();

    @Subscribe
    public void onEvent(TypeEvent event) {
        // Only the type is stored, so the tests check for an event with contains().
        events.add(event.type);
    }

    @Before
    public void setUp() throws Exception {
        // The replacement is started before the test registers on the bus, for every test.
        ServerReplacement.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Frames the screens still have pending run now, while this test's application stands.
        ShadowLooper.idleMainLooper();
        // The test itself is unregistered first, then every leftover screen. isRegistered is
        // checked because unregister on a subscriber that is not registered only logs, and screens
        // destroyed earlier have already left the bus.
        EventBus.getDefault().unregister(this);
        for (Activity screen : screens) {
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
    }

    /**
     * Builds the screen, taking it through create, start and resume, and records it for cleanup.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(screen);
        return screen;
    }

    /**
     * Reads the stored token, which is the empty string after logout or a failed login.
     */
    private String token() {
        return SPUtils.getInstance(RuntimeEnvironment.getApplication()).getString("token", "");
    }

    /** Types the phone, asks for the code and waits for the replacement to send it. */
    private String askCode(LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        login.findViewById(R.id.tv_get_sms_code).performClick();
        // The code button is disabled once the countdown starts, which happens after the request
        // succeeds, so only then has the replacement sent a code to read.
        waitFor(() -> !login.findViewById(R.id.tv_get_sms_code).isEnabled());
        return smsCode(phone);
    }

    private void loginByPhone(LoginActivity login, String phone) throws Exception {
        String code = askCode(login, phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.tv_solid).performClick();
        // The login screen finishes once login succeeds, so waiting for it covers the whole server
        // round trip.
        waitFor(login::isFinishing);
    }

    /** WeChat's answer to the sign-in request, as the WeChat app delivers it to WXEntryActivity. */
    private void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // An error code of 0 is WeChat's success code, and code carries the authorisation code the
        // app sends on to its server.
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The extras reproduce the message fields the WeChat SDK reads from an incoming intent.
        // The checksum is built from the same content string, SDK version and package given in the
        // other extras, so these three must stay in step.
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "weixin://sendresp?appid=")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("weixin://sendresp?appid=", Build.SDK_INT, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 1);
        // WXEntryActivity finishes as soon as it has handled the answer.
        assertTrue(open(WXEntryActivity.class, intent).isFinishing());
    }

    /**
     * Logs in by phone, then checks the stored token, phone, default name and inviter code, and
     * the login event. It also checks that a destroyed login screen has left the bus.
     */
    @Test
    public void loggingInByPhoneStoresTheLoginAndClosesTheScreen() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        loginByPhone(login, "13800000001");
        assertFalse(token().isEmpty());
        SPUtils sp = SPUtils.getInstance(login);
        assertEquals("13800000001", sp.getString("user_phone", ""));
        assertEquals("用户0001", sp.getString("user_name", ""));
        // A new user who has no inviter stores an empty inviter code.
        assertEquals("", sp.getString("inviter_my_code", ""));
        assertTrue(events.contains(TypeEvent.NOTIFY_LOGIN));

        // This controller is built directly and is not passed to open(), because it is destroyed
        // right here and has no subscription left for tearDown to remove.
        ActivityController<LoginActivity> closed = Robolectric.buildActivity(LoginActivity.class).setup();
        closed.destroy();
        assertFalse(EventBus.getDefault().isRegistered(closed.get()));
    }

    @Test
    public void badPhonesAndWrongCodesAreTurnedAway() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_mobile)).setText("2380000000");
        login.findViewById(R.id.tv_get_sms_code).performClick();
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());

        String code = askCode(login, "13800000002");
        ((EditText) login.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_solid).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Pending main-thread work runs before the checks, so that nothing queued after the error
        // could still store a token or close the screen.
        ShadowLooper.idleMainLooper();
        assertEquals("", token());
        assertFalse(login.isFinishing());
    }

    /**
     * A WeChat code with no account behind it turns the screen into bind-phone mode. Logging in by
     * phone then binds the account, so the same WeChat code later logs in with no phone step.
     */
    @Test
    public void weChatAccountWithoutPhoneIsBoundByPhoneThenLogsInAlone() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        weChatAnswers("wx-auth-7");
        // In bind mode the WeChat button is hidden and the switch text reads 绑定手机 (bind phone).
        waitFor(() -> login.findViewById(R.id.ll_weixin).getVisibility() == View.GONE);
        assertEquals("绑定手机", ((TextView) login.findViewById(R.id.tv_to_login)).getText().toString());

        loginByPhone(login, "13800000003");
        // Only the token is cleared, so the next WeChat answer has to log in from the binding
        // alone.
        UserInfoManager.getInstance(login).clearToken();

        LoginActivity again = open(LoginActivity.class, new Intent());
        weChatAnswers("wx-auth-7");
        waitFor(again::isFinishing);
        assertFalse(token().isEmpty());
        // The phone stored is the one bound earlier.
        assertEquals("13800000003", SPUtils.getInstance(again).getString("user_phone", ""));
    }

    /**
     * With the QQ package installed, tapping QQ creates a new user, separate from an existing
     * phone user. Tapping it again after the token is cleared signs in the same user, who by then
     * shows an invite code starting with WD.
     */
    @Test
    public void qqSignsANewAccountUpAndTheSameAccountInAgain() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = SHARE_MEDIA.QQ.getPackageName();
        // Registers a package under QQ's package name with the package manager, so that the device
        // appears to have QQ installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        FragmentActivity host = open(FragmentActivity.class, new Intent());
        // A phone user with an invite code of their own is created first and then logged out, so
        // the QQ user can be checked as a different account.
        String phoneUsersCode = ServerReplacement.withOwnCode(host, "13800000006");
        UserInfoManager.getInstance(host).dealWithLogout();

        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.iv_qq).performClick();
        waitFor(login::isFinishing);
        String qqUser = SPUtils.getInstance(host).getString("user_id", "");
        View tab = mineTab(host).getView();
        // A QQ user without a phone is named 用户 followed by the user id, and its mobile field is
        // left empty.
        assertEquals("用户" + qqUser, ((TextView) tab.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("", ((TextView) tab.findViewById(R.id.tv_mobile)).getText().toString());
        assertNotEquals(phoneUsersCode, ((TextView) tab.findViewById(R.id.tv_bind)).getText().toString());
        // Binds the QQ user to the code from ServerReplacement.platformCode().
        ServerReplacement.bindInviter(host, ServerReplacement.platformCode());

        UserInfoManager.getInstance(host).clearToken();
        LoginActivity again = open(LoginActivity.class, new Intent());
        again.findViewById(R.id.iv_qq).performClick();
        waitFor(again::isFinishing);
        // The same user id after signing in again shows that the existing QQ account was reused
        // and no new one was made.
        assertEquals(qqUser, SPUtils.getInstance(host).getString("user_id", ""));
        assertTrue(ReflectionHelpers.<String>getField(mineTab(host), "inviteCode").startsWith("WD"));
    }

    /** The mine tab as the signed-in user sees it, once it has the user's invite info. */
    private static MineFragment mineTab(FragmentActivity host) throws Exception {
        // Replaces any earlier tab, so that each call shows the current user's data.
        MineFragment mine = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mine).commitNow();
        // The test reads the private inviteCode field, which stays null until the invite info has
        // loaded.
        waitFor(() -> ReflectionHelpers.getField(mine, "inviteCode") != null);
        return mine;
    }

    /**
     * A WeChat account bound to a phone can log in through LoginSmsCodeActivity, which logs in as
     * soon as the full code is entered.
     */
    @Test
    public void codeScreenLogsARegisteredWeChatPhoneIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        weChatAnswers("wx-auth-9");
        waitFor(() -> login.findViewById(R.id.ll_weixin).getVisibility() == View.GONE);
        loginByPhone(login, "13800000005");
        UserInfoManager.getInstance(login).clearToken();

        // The started-activity queue may still hold intents from earlier steps, so the loop skips
        // them until it reaches the code screen's intent.
        LoginSmsCodeActivity.start(login, "13800000005");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!LoginSmsCodeActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        LoginSmsCodeActivity codeScreen = open(LoginSmsCodeActivity.class, started);
        // The code screen requests a code by itself when it opens. A disabled button means the
        // code has been sent.
        waitFor(() -> !codeScreen.findViewById(R.id.tv_get_sms_code).isEnabled());
        ((PhoneCode) codeScreen.findViewById(R.id.phoneCode)).setText(smsCode("13800000005"));
        waitFor(codeScreen::isFinishing);
        assertFalse(token().isEmpty());
    }

    /**
     * A request made with a token the server does not know fails with code 401, which clears the
     * token and posts a logout event.
     */
    @Test
    public void anUnknownTokenSignsTheUserOut() throws Exception {
        Activity screen = open(Activity.class, new Intent());
        UserInfoManager.getInstance(screen).saveToken("stale-token");
        final List<String> failures = new ArrayList<>();
        // Only load failures are recorded. The other callbacks are left empty because this test
        // checks just the 401 path.
        new NetClient(screen, new NetCallback() {
            @Override
            public void onNetworkFail(int requestId, int triggerMethod) {
            }

            @Override
            public void onLoadStart(int requestId, int triggerMethod) {
            }

            @Override
            public void onLoadSuccess(int requestId, int triggerMethod, CacheResult<NetResult> cacheResult) {
            }

            @Override
            public void onLoadFail(int requestId, int triggerMethod, ApiException e) {
                failures.add(e.code);
            }

            @Override
            public void onConnectFail(int requestId, int triggerMethod, ApiException e) {
            }

            @Override
            public void onServerFail(int requestId, int triggerMethod, ApiException e) {
            }

            @Override
            public void onUnknownError(int requestId, int triggerMethod, ApiException e) {
            }

            @Override
            public void onLoadComplete(int requestId, int triggerMethod) {
            }
        }).requestUserInfo(1, 1);
        // The failure arrives on a callback, so the test waits until it has been recorded.
        waitFor(() -> !failures.isEmpty());
        assertEquals("401", failures.get(0));
        assertEquals("", token());
        assertTrue(events.contains(TypeEvent.NOTIFY_LOGOUT));
    }
}
