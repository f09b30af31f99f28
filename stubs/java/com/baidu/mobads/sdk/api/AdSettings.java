/*
 * Stand-in for the Baidu ad SDK com.baidu.mobads (an ad service that cannot be had here): only the members the
 * project calls so far; the issue of its adapters grows it.
 */
package com.baidu.mobads.sdk.api;

public final class AdSettings {
    private AdSettings() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
