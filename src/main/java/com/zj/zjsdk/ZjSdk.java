/*
 * Static entry point of the SDK. The init overloads all funnel into one method that stores an
 * optional user id and stops unless it runs in the app's main process. In the main process it then
 * detects SDKs, initialises the device-id provider and hands the app key, virtual apps and
 * listener to SdkCore. Other helpers save the user id in SdkPreferences and start the "ks"
 * platform, either from ZjSdkConfig's platform list or from a given app id. addDrawCount reports a
 * draw count and maps the server reply onto DrawCountCallback. A shared thread pool is built on
 * first request.
 */
package com.zj.zjsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zj.zjsdk.ad.ks.KsSdkInitializer;
import com.zj.zjsdk.ad.request.DrawCountRequest;
import com.zj.zjsdk.core.DeviceId.DeviceIdProvider;
import com.zj.zjsdk.core.ProcessHelper;
import com.zj.zjsdk.core.net.ApiRequest;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.core.SdkCore;
import com.zj.zjsdk.core.SdkPreferences;
import com.zj.zjsdk.utils.PlatUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZjSdk {

    public final static String SDKVER = "2.3.24.1.0";
    public static final int DEX_VER = 0;

    private static Executor threadPoolExecutor;

    /**
     * Outcome of addDrawCount: onSuccess for server code 200, otherwise onFailure with a code and
     * message.
     */
    public interface DrawCountCallback {
        void onSuccess();

        void onFailure(int i, String s);
    }

    public static Executor getThreadPoolExecutor() {
        // Built on first call and then reused. The first 60 tasks each get a core thread, the next
        // 80 wait in the queue, and then up to 20 more threads start. With 160 tasks in flight,
        // the 161st is rejected by the default policy; extra threads idle for 10 seconds exit.
        if (threadPoolExecutor == null) {
            LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(80);
            threadPoolExecutor = new ThreadPoolExecutor(60, 80, 10, TimeUnit.SECONDS, queue);
        }
        return threadPoolExecutor;
    }

    public static void init(Context context, String appId) {
        // The shorter overloads pass null for whichever of target id, virtual apps and listener
        // they do not take.
        init(context, appId, null, null);
    }

    public static void init(Context context, String appId, ZjSdkInitListener listener) {
        init(context, appId, null, null, listener);
    }

    public static void init(Context context, String appId, String targetId) {
        init(context, appId, targetId, null);
    }

    public static void init(Context context, String appId, String targetId, ZjSdkInitListener listener) {
        init(context, appId, targetId, null, listener);
    }

    public static void init(Context context, String appKey, String targetId, String[] virtualApps, ZjSdkInitListener listener) {
        // Everything below receives the application context rather than the caller's context.
        Context appContext = context.getApplicationContext();
        // The user id is saved before the process check, so it is stored even in processes where
        // the rest of init is skipped.
        if (targetId != null && !targetId.isEmpty()) {
            setUserId(appContext, targetId);
        }
        // Only initialise in the main process
        String curProcessName = ProcessHelper.getProcessName(appContext);
        String mainProcessName = appContext.getApplicationInfo().processName;
        // Any process other than the main one logs a warning and returns, leaving SdkCore
        // uninitialised there.
        if (!curProcessName.equals(mainProcessName)) {
            Log.w("ZjSdk", "ignore init on process: " + curProcessName);
            return;
        }

        PlatUtil.INSTANCE.detectSdks();
        DeviceIdProvider.getInstance().init(appContext);
        SdkCore core = SdkCore.getInstance();
        core.init(appContext, appKey, virtualApps, listener);
    }

    public static void setIsDebug(boolean isDebug) {
        SdkCore.setDebug(isDebug);
    }

    public static void setUserId(Context context, String userId) {
        SdkPreferences prefs = SdkPreferences.getInstance(context);
        // Null or empty ids are ignored, so a previously stored id is kept rather than cleared.
        if (!TextUtils.isEmpty(userId)) {
            prefs.putString("zjuserid", userId);
        }
    }

    public static void initKs(Context context) {
        JSONArray platformsJson = ZjSdkConfig.instance().getPlatforms();
        // Nothing happens until ZjSdkConfig provides a platforms array.
        if (platformsJson == null) {
            return;
        }
        for (int i = 0; i < platformsJson.length(); i++) {
            // Each entry has its own try, so an entry missing "platform", or one whose initializer
            // throws, is skipped and later entries still run. Every entry marked "ks" is started,
            // not only the first.
            try {
                JSONObject platformJson = platformsJson.getJSONObject(i);
                String platform = platformJson.getString("platform");
                if ("ks".equals(platform)) {
                    KsSdkInitializer initializer = new KsSdkInitializer(context, platformJson);
                    initializer.init();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void initKsAppId(Context context, String appId) {
        try {
            // No platform JSON is given here; only the app id is applied, and any exception is
            // swallowed.
            KsSdkInitializer initializer = new KsSdkInitializer(context, null);
            initializer.initAppId(appId);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void addDrawCount(String userId, String adId, String adRequestId, final DrawCountCallback callback) {
        // The reply's "code" decides the outcome. For example {"code":200} calls onSuccess, while
        // {"code":500,"data":"err"} calls onFailure(500, "err").
        new DrawCountRequest(userId, adId, adRequestId, new ApiRequest.Callback() {
            @Override
            public void onResult(JSONObject data, String msg) {
                try {
                    if (data != null) {
                        int code = data.getInt("code");
                        String message = data.getString("data");
                        if (code == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(code, message);
                        }
                    } else {
                        // 1112 marks a reply with no JSON body.
                        callback.onFailure(1112, "nodata");
                    }
                } catch (Exception e) {
                    // 1111 marks a body whose "code" or "data" field is missing or the wrong type,
                    // with the exception text as the message.
                    callback.onFailure(1111, e.toString());
                }
            }
        }).send();
    }

    public static ZjSdkManager sdkManager() {
        return ZjSdkManager.instance();
    }


    /**
     * Passed through init to SdkCore, which decides when initSuccess or initFail is called.
     */
    public interface ZjSdkInitListener {

        void initSuccess();

        void initFail();

    }

}
