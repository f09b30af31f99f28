package com.zj.zjsdk;

/**
 * The SDK as the app sees it once started.
 */
public final class ZjSdkManager {
    /**
     * Created with the class, so instance() never returns null.
     */
    private static final ZjSdkManager INSTANCE = new ZjSdkManager();

    private ZjSdkManager() {
    }

    public static ZjSdkManager instance() {
        return INSTANCE;
    }
}
