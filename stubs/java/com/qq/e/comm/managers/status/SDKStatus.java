/*
 * Stand-in for the Tencent ad SDK com.qq.e (an ad service that cannot be had here): only the members the
 * project calls so far; the issue of its adapters grows it.
 */
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    /**
     * Always this fixed string; the SDK returns its own version.
     */
    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
