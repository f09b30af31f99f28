/*
 * Starts the SDK. init sends the app key, the stored device id and the SDK version to the server's
 * config endpoint. On a reply with code 200 and a data object, it stores that object in
 * ZjSdkConfig and then starts each entry of its platforms array through the initializer class that
 * INITIALIZERS names, created by Adapters.create. The listener hears initSuccess after the starts,
 * whether or not each platform started, and initFail when the reply lacks a usable configuration.
 */
package com.zj.zjsdk.core;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.base.BaseSdkInit;
import com.zj.zjsdk.core.DeviceId.DeviceIdProvider;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.core.net.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the SDK: fetches the app key's configuration from the ZJ ad server, keeps it in
 * ZjSdkConfig and starts each platform in it through its initializer.
 */
public final class SdkCore {
    private static final String TAG = "ZjSdkCore";
    private static final SdkCore INSTANCE = new SdkCore();
    /**
     * Maps a platform key from the configuration to its initializer class name. An entry whose
     * platform is not listed here gets no initializer and is only logged.
     */
    private static final Map<String, String> INITIALIZERS = new HashMap<>();

    static {
        INITIALIZERS.put("TT", "com.zj.zjsdk.adapter.bytedance.BytedanceSdkInitializer");
        INITIALIZERS.put("ww", "com.zj.zjsdk.oneway.OnewayInitAdapter");
        INITIALIZERS.put("volice", "com.zj.zjsdk.adapter.VoiceSdkInitAdapter");
        INITIALIZERS.put("yw", "com.zj.zjsdk.adapter.YwSdkInitAdapter");
        INITIALIZERS.put("ks", "com.zj.zjsdk.ad.ks.KsSdkInitializer");
    }

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public static void setDebug(boolean debug) {
        ZjSdkConfig.isDebug = debug;
    }

    /** The listener hears initSuccess once the platforms are started, initFail when no configuration came. */
    public void init(final Context context, String appKey, String[] virtualApps, final ZjSdk.ZjSdkInitListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("deviceId", DeviceIdProvider.getInstance().getDeviceId(context));
        params.put("sdkVersion", ZjSdk.SDKVER);
        new ApiRequest("config", params, (data, msg) -> {
            // Any code other than 200, a null reply, or a missing data object all count as no
            // configuration.
            JSONObject config = data != null && data.optInt("code") == 200 ? data.optJSONObject("data") : null;
            if (config == null) {
                Log.w(TAG, "no configuration for the app key: " + (data != null ? data.optString("msg") : msg));
                if (listener != null) {
                    listener.initFail();
                }
                return;
            }
            // Stored before the platforms start and before initSuccess is sent.
            ZjSdkConfig.instance().update(config);
            startPlatforms(context, config.optJSONArray("platforms"));
            if (listener != null) {
                listener.initSuccess();
            }
        }).send();
    }

    private void startPlatforms(Context context, JSONArray platforms) {
        // A missing platforms array starts nothing, and entries that are not objects are skipped.
        for (int i = 0; platforms != null && i < platforms.length(); i++) {
            JSONObject platform = platforms.optJSONObject(i);
            if (platform == null) {
                continue;
            }
            BaseSdkInit initializer = Adapters.create(INITIALIZERS, platform,
                    new Class<?>[]{Context.class, JSONObject.class}, context, platform);
            // A null initializer counts as not started: the platform is unknown or unsupported, or
            // its class is absent from the build. A failed start is only logged and is never
            // reported to the listener.
            boolean started = initializer != null && initializer.initSdk();
            Log.i(TAG, "platform " + platform.optString("platform") + (started ? " started" : " not started"));
        }
    }
}
