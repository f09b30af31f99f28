/*
 * Keeps one device id per install. On first use the singleton reads it from SdkPreferences; if
 * none is stored, it makes a random UUID and stores it, so later runs report the same id.
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;
import android.text.TextUtils;

import com.zj.zjsdk.core.SdkPreferences;

import java.util.UUID;

/**
 * The id the SDK reports this device by: made once and kept in the SDK's preferences.
 */
public final class DeviceIdProvider {
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();
    private static final String KEY = "zj_device_id";
    private String deviceId;

    private DeviceIdProvider() {
    }

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Loaded once per process; later calls return at once without touching preferences.
        if (deviceId != null) {
            return;
        }
        SdkPreferences prefs = SdkPreferences.getInstance(context);
        deviceId = prefs.getString(KEY, "");
        // Empty means nothing has been stored yet under KEY.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            prefs.putString(KEY, deviceId);
        }
    }

    /**
     * Calls init first, so the id is ready whichever method runs first.
     */
    public synchronized String getDeviceId(Context context) {
        init(context);
        return deviceId;
    }
}
