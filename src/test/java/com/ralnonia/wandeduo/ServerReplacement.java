package com.ralnonia.wandeduo;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.drabevia.sdk.mduisdk.util.AdReporter;
import com.google.gson.Gson;
import com.ralnonia.baselibrary.frame.net.dialog.SimpleLoadingDialog;
import com.ralnonia.baselibrary.frame.net.retrofit.ApiService;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.global.Constant;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.bean.UserBean;
import com.ralnonia.wandeduo.widget.dialog.WriteInviteCodeDialog;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.core.net.ApiRequest;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Starts the server's replacement (stubs/server/server.py) and the ZJ ad server's stand-in
 * (stubs/zjad/server.py) once for the test run, each on a free port of 127.0.0.1, and points the
 * app (its ApiService and partner-app download) and the ZJ SDK (its ApiRequest and YW task list)
 * at them.
 */
public final class ServerReplacement {
    /**
     * Both files sit under target. The SMS log is handed to the replacement with --sms-log and the
     * version file with --version-file.
     */
    private static final File SMS_LOG = new File("target/test-sms.log");
    private static final File VERSION = new File("target/test-version.txt");
    private static String baseUrl;
    private static String zjAdUrl;
    private static String taskUrl;

    private ServerReplacement() {
    }

    /**
     * Launches the replacement once per JVM, and later calls answer the same URL. Synchronized so
     * that two first calls cannot launch two processes.
     */
    public static synchronized String start() throws Exception {
        if (baseUrl == null) {
            // Cleared before launch, so that smsCode never finds a code logged by an earlier run.
            SMS_LOG.delete();
            // Written before launch, so the replacement has a version to offer from its first
            // request. Version 1 is the baseline that StartTest restores after each test.
            offerVersion(1);
            baseUrl = launch("stubs/server/server.py", "--sms-log", SMS_LOG.getPath(), "--upload-dir", "target/test-uploads",
                    "--version-file", VERSION.getPath());
            // The URL ends in '/', so callers append paths without a leading slash, e.g. baseUrl +
            // "api/login".
            System.setProperty(ApiService.BASE_URL_PROPERTY, baseUrl);
            System.setProperty("wdd.apk.url", baseUrl + "download/app.apk");
        }
        return baseUrl;
    }

    /**
     * Like start: launched once, with the same URL answered afterwards.
     */
    public static synchronized String startZjAdServer() throws Exception {
        if (zjAdUrl == null) {
            zjAdUrl = launch("stubs/zjad/server.py");
            System.setProperty(ApiRequest.BASE_URL_PROPERTY, zjAdUrl);
            System.setProperty("yw.task.list.url", zjAdUrl + "v2/cpa-advert-list/index");
        }
        return zjAdUrl;
    }

    /** The mduisdk task server's stand-in (stubs/mdui/server.py), which AdReporter and PageUrls go to. */
    public static synchronized String startTaskServer() throws Exception {
        if (taskUrl == null) {
            taskUrl = launch("stubs/mdui/server.py");
            System.setProperty(AdReporter.BASE_URL_PROPERTY, taskUrl);
        }
        return taskUrl;
    }

    /** Starts the ZJ SDK with the app's key against the ad server's stand-in, as the app does, and waits for its answer. */
    public static void initZjSdk(Context context) throws Exception {
        startZjAdServer();
        // A one-element array, because the anonymous listener may only capture effectively final
        // locals. Failure counts as answered too, so a failed init does not stall the test for the
        // full waitFor timeout.
        boolean[] answered = new boolean[1];
        ZjSdk.init(context, Constant.ZJ_APP_KEY, new ZjSdk.ZjSdkInitListener() {
            public void initSuccess() { answered[0] = true; }
            public void initFail() { answered[0] = true; }
        });
        waitFor(() -> answered[0]);
    }

    /**
     * --port 0 lets the OS pick a free port. The script must print its URL on the first line of
     * stdout, as only that line is read.
     */
    private static String launch(String script, String... options) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("python3", script, "--port", "0"));
        command.addAll(Arrays.asList(options));
        Process process = new ProcessBuilder(command)
                .redirectError(new File("target", new File(script).getParentFile().getName() + "-test.log")).start();
        // The process runs for the rest of the JVM and is destroyed only at shutdown.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Blocks until the script prints a line. readLine answers null if the script exits first.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
        // String.valueOf turns a null line into "null", so the match fails and the failure message
        // still shows what was read.
        Matcher m = Pattern.compile("(http://127\\.0\\.0\\.1:\\d+/)").matcher(String.valueOf(line));
        if (!m.find()) {
            fail(script + " did not start: " + line);
        }
        return m.group(1);
    }

    /** The version code the replacement offers from now on. */
    public static void offerVersion(int versionCode) throws Exception {
        // Overwrites the whole file. The replacement is not restarted for this.
        Files.write(VERSION.toPath(), String.valueOf(versionCode).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Logs the phone in at the replacement, as a user who already went through the login screen,
     * and stores the login as that screen keeps it (token, user id, phone, the user's info and own
     * invite code). Answers the invite code.
     */
    public static String loginAs(Context context, String phone) throws Exception {
        // The SMS request comes first so that the log holds a code for this phone. Its response is
        // closed unread.
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(start() + "api/login/send_sms?phonenumber=" + phone).build()).execute().close();
        String body = "{\"loginName\":\"" + phone + "\",\"code\":\"" + smsCode(phone) + "\"}";
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "api/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute()) {
            JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
            UserInfoManager.getInstance(context).saveToken(data.getString("token"));
            UserInfoManager.getInstance(context).saveUserId(data.getString("userId"));
            UserInfoManager.getInstance(context).savePhone(phone);
        }
        // baseUrl is already set, because start() ran on the line above.
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "api/user/info")
                .header("token", UserInfoManager.getInstance(context).getToken()).build()).execute()) {
            UserBean.DataBean user = new Gson().fromJson(response.body().string(), UserBean.class).data;
            UserInfoManager.getInstance(context).saveUserInfo(user);
            // An empty string for a user who has not bound an inviter, as ShareTest asserts.
            SPUtils.getInstance(context).putString("inviter_my_code", user.inviteCode).apply();
            return user.inviteCode;
        }
    }

    /** The platform's invite code, which the replacement takes from stubs/server/data.json. */
    public static String platformCode() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8))
                .getString("platform_invite_code");
    }

    /** A user bound to the platform's code, so that it has an own invite code; logged in again, it answers that code. */
    public static String withOwnCode(Activity host, String phone) throws Exception {
        // The first login gives a user with no own code. Binding to the platform's code grants
        // one, and only the user info from a new login carries it.
        loginAs(host, phone);
        bindInviter(host, platformCode());
        return loginAs(host, phone);
    }

    /** Writes the inviter's code in WriteInviteCodeDialog, as the app's screens open it, and waits for the answer. */
    public static void bindInviter(Activity host, String code) throws Exception {
        WriteInviteCodeDialog dialog = new WriteInviteCodeDialog(host);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_invite_code)).setText(code);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The dialog closes only on success, so a rejected code ends in waitFor's timeout.
        waitFor(() -> !dialog.isShowing());
    }

    /** The code last sent to the phone, as the replacement's SMS log shows it. */
    public static String smsCode(String phone) throws Exception {
        // Stays null when no code was logged for the phone. With several codes logged, the last
        // one wins.
        String code = null;
        if (SMS_LOG.exists()) {
            List<String> lines = Files.readAllLines(SMS_LOG.toPath(), StandardCharsets.UTF_8);
            for (String line : lines) {
                Matcher m = Pattern.compile("to " + phone + ": your code is (\\d+)").matcher(line);
                if (m.find()) {
                    code = m.group(1);
                }
            }
        }
        return code;
    }

    /** Runs the main looper until no request's loading dialog shows: the answers in flight have come. */
    public static void waitForLoading() throws InterruptedException {
        // Only SimpleLoadingDialog counts, so other dialogs left open do not hold up the wait.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof SimpleLoadingDialog && d.isShowing()));
    }

    /**
     * Waits for a window on screen (an activity, a dialog or a popup) to show a view of that id,
     * and answers the newest window's. A popup's content is its own id namespace, so the views
     * are walked one by one.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T onScreen(int id) throws InterruptedException {
        View[] found = new View[1];
        waitFor(() -> {
            // Read again on every round, because windows may attach while the looper runs. Walking
            // backwards finds the newest root first.
            List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
            for (int i = roots.size() - 1; i >= 0 && found[0] == null; i--) {
                found[0] = shown(roots.get(i), id);
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /**
     * Depth-first. Answers the first match that is actually shown, and skips hidden views with the
     * same id.
     */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = shown(((ViewGroup) view).getChildAt(i), id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, as answers come back from the server. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with 20 ms sleeps, so about 10 s plus looper time before the test fails.
        for (int i = 0; i < 500; i++) {
            // The looper runs before each check so posted answers are delivered. The condition is
            // checked once before any sleep.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the server's answer");
    }
}
