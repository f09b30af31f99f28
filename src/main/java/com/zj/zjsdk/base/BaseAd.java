package com.zj.zjsdk.base;

import android.content.Context;

import com.zj.zjsdk.adapter.log.EventLog;
import com.zj.zjsdk.core.DeviceId.ZjDeviceId;
import com.zj.zjsdk.core.net.ApiRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The root of the adapters that report their events: the log goes to the ZJ ad server.
 */
public abstract class BaseAd {

    /**
     * With no context or no log nothing is sent. The context gives the device id the log is filed
     * under.
     */
    protected void onZjPushLog(Context context, EventLog log) {
        if (context == null || log == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", ZjDeviceId.getDeviceId(context));
        params.put("log", log.toJson());
        // The send's outcome is ignored, so a failed upload loses the log without telling anyone.
        new ApiRequest("event_log", params, (data, msg) -> {
        }).send();
    }
}
