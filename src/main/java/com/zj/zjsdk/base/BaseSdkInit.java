package com.zj.zjsdk.base;

import android.content.Context;

import org.json.JSONObject;

/**
 * Starts one platform's SDK from its entry in the app's configuration.
 */
public abstract class BaseSdkInit {
    private final Context context;
    /** The platform's entry: "platform" and its ids ("appId", "appName", ...). */
    protected final JSONObject config;
    protected final JSONObject jsonConfig;

    /**
     * config and jsonConfig are the same object.
     */
    public BaseSdkInit(Context context, JSONObject config) {
        this.context = context;
        this.config = config;
        this.jsonConfig = config;
    }

    protected Context getContext() {
        return context;
    }

    /** Starts the SDK; false when the entry lacks what it needs. */
    public abstract boolean initSdk();
}
