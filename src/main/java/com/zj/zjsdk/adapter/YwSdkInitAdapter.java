/*
 * Starts YwSDK from the appId and appKey in the JSON config, returning false if the config or
 * context is missing or any step throws.
 */
package com.zj.zjsdk.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.zj.zjsdk.base.BaseSdkInit;

import org.json.JSONObject;

/**
 * YwSDK 初始化
 */
public class YwSdkInitAdapter extends BaseSdkInit {
    private static final String TAG = YwSdkInitAdapter.class.getSimpleName();

    public YwSdkInitAdapter(Context context, JSONObject jsonObject) {
        super(context,jsonObject);
    }

    @Override
    public boolean initSdk() {
        if (config == null || getContext() == null) {
            return false;
        }
        try {
            String appid = config.getString("appId");
            String appKey = config.getString("appKey");
            Log.d("test", "ZjYwSdkInitAdapter.appid=" + appid);
            if (appid != null) {
                // The context must be the Application; any other Context fails the cast, which is
                // caught and returns false. The key is passed before the id.
                YwSDK.Companion.init((Application) getContext(),appKey, appid,"","");
                return true;
            }
        } catch (Exception ignored) {

        }
        return false;
    }
}
