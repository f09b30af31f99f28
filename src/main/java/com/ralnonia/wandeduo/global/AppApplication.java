package com.ralnonia.wandeduo.global;

import com.ralnonia.baselibrary.global.BaseApplication;

/**
 * The app's application, on the base library's.
 */
public class AppApplication extends BaseApplication {
    /**
     * The device's advertising id once one is known; empty until then, so the screens use
     * DeviceUtils.getUUID instead.
     */
    public static String oaid = "";
}
