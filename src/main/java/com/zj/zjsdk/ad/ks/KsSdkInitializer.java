/*
 * Starts the Kuaishou SDK. initSdk reads appId from the configuration and returns false when there
 * is no configuration, while initAppId takes an id directly. Both paths build the same SdkConfig.
 */
package com.zj.zjsdk.ad.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.zj.zjsdk.base.BaseSdkInit;

import org.json.JSONObject;

/**
 * Starts the Kuaishou SDK with the app id of its configuration entry, or with one given directly.
 */
public class KsSdkInitializer extends BaseSdkInit {

    public KsSdkInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    /**
     * Drops initSdk's result.
     */
    public void init() {
        initSdk();
    }

    @Override
    public boolean initSdk() {
        return config != null && initAppId(config.optString("appId"));
    }

    public boolean initAppId(String appId) {
        // appName comes from the configuration when there is one; notifications are on and debug
        // is off.
        return KsAdSDK.init(getContext(), new SdkConfig.Builder()
                .appId(appId)
                .appName(config == null ? null : config.optString("appName"))
                .showNotification(true)
                .debug(false)
                .build());
    }
}
