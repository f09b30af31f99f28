/*
 * Stand-in for the Kuaishou ad SDK com.kwad.sdk (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; a position id of 0 gets
 * the error callback. Only the members the project calls.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static String appId;

    private KsAdSDK() {
    }

    /** Loads ads once the SDK is started; before that, null. */
    public static KsLoadManager getLoadManager() {
        return appId != null ? LOAD_MANAGER : null;
    }

    /** Starts the SDK for an app id; false without one. */
    public static boolean init(Context context, SdkConfig config) {
        if (config == null || TextUtils.isEmpty(config.appId)) {
            return false;
        }
        appId = config.appId;
        return true;
    }

    /** The app id it was last started with. */
    public static String getAppId() {
        return appId;
    }
}
