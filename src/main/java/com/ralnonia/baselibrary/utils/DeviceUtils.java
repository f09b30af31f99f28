/*
 * Gives a per-install id kept in preferences, and the screen size in pixels.
 */
package com.ralnonia.baselibrary.utils;

import android.content.Context;

import java.util.UUID;

public final class DeviceUtils {
    private static final String KEY_UUID = "device_uuid";

    private DeviceUtils() {
    }

    /** An id for this install: made once and kept in the preferences. */
    public static String getUUID(Context context) {
        SPUtils sp = SPUtils.getInstance(context);
        String uuid = sp.getString(KEY_UUID, "");
        // An empty stored value is treated as no id yet.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            // apply() writes in the background; the new value is readable at once.
            sp.putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static int getScreenWidth() {
        // Current display metrics, so the value changes with rotation.
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
