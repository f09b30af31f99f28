/*
 * A static shortcut to the shared DeviceIdProvider's id, which is created and stored on the first
 * call.
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;

public final class ZjDeviceId {
    private ZjDeviceId() {
    }

    public static String getDeviceId(Context context) {
        return DeviceIdProvider.getInstance().getDeviceId(context);
    }
}
