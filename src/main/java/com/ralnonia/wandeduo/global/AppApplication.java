package com.ralnonia.wandeduo.global;

import com.ralnonia.baselibrary.global.BaseApplication;
import com.zj.zjsdk.ZjSdk;

/**
 * The app's application, on the base library's: it starts the ZJ ad SDK.
 */
public class AppApplication extends BaseApplication {
    /**
     * The device's advertising id once one is known; empty until then, so the screens use
     * DeviceUtils.getUUID instead.
     */
    public static String oaid = "";

    @Override
    public void onCreate() {
        super.onCreate();
        ZjSdk.init(this, Constant.ZJ_APP_KEY);
    }
}
