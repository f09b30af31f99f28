package com.ralnonia.wandeduo.global;

import com.ralnonia.baselibrary.global.BaseApplication;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zj.zjsdk.ZjSdk;

/**
 * The app's application, on the base library's: it starts the ZJ ad SDK and gives the lists'
 * refresh layouts their header and footer (without a footer, a list's last page never ends loading).
 */
public class AppApplication extends BaseApplication {
    /**
     * The device's advertising id once one is known; empty until then, so the screens use
     * DeviceUtils.getUUID instead.
     */
    public static String oaid = "";

    @Override
    public void onCreate() {
        // The base application is set up first, before the SDK and the refresh layouts.
        super.onCreate();
        ZjSdk.init(this, Constant.ZJ_APP_KEY);
        // These creators are static and apply only to layouts made afterwards, so they are set
        // here, before any screen exists.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }
}
