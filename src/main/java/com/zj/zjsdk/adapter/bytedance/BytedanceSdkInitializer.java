/*
 * Builds a TTAdConfig from the base JSON config and starts the Bytedance SDK with it. initSdk
 * returns false when appId or appName is missing, the config is null or there is no context.
 * Otherwise it starts init and returns true at once, while the static initialized flag turns true
 * only when the SDK's success callback runs.
 */
package com.zj.zjsdk.adapter.bytedance;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zj.zjsdk.base.BaseSdkInit;

import org.json.JSONObject;

public class BytedanceSdkInitializer extends BaseSdkInit {

    public BytedanceSdkInitializer(Context context, JSONObject jo) {
        super(context,jo);
    }

    /**
     * Any exception from getInt falls back to the default, such as a missing key or a value that
     * cannot be converted; optString returns null and optBoolean its default in the same way.
     */
    private int optInt(String key,int defaultVal){
        try {
            return jsonConfig.getInt(key);
        }
        catch (Exception e){
            return defaultVal;
        }
    }

    private String optString(String key){
        try {
            return jsonConfig.getString(key);
        }
        catch (Exception e){
            return null;
        }
    }

    private boolean optBoolean(String key,boolean defaultVal){
        try {
            return jsonConfig.getBoolean(key);
        }
        catch (Exception e){
            return defaultVal;
        }
    }


    private TTAdConfig buildConfig(){
        if (jsonConfig==null){
            return null;
        }

        TTAdConfig.Builder builder=new TTAdConfig.Builder();

        String appId=optString("appId");
        Log.d("test","appId="+appId);
        // appId and appName are required: if either is missing buildConfig returns null, and
        // initSdk returns false without calling init.
        if (appId==null){
            return null;
        }

        builder.appId(appId);

        String appName=optString("appName");
        if (appName==null){
            return null;
        }

        builder.appName(appName);

        builder.useTextureView(optBoolean("useTextureView",false)); // 使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
        builder.allowShowNotify(optBoolean("allowShowNotify",true)); // 是否允许sdk展示通知栏提示
        builder.allowShowPageWhenScreenLock(optBoolean("allowShowPageWhenScreenLock",true)); // 是否在锁屏场景支持展示广告落地页
        builder.titleBarTheme(optInt("titleBarTheme",TTAdConstant.TITLE_BAR_THEME_LIGHT)); // 落地页主题
        // The settings from here on are fixed and are not read from the JSON.
        builder.supportMultiProcess(true); // 是否支持多进程，true支持
        builder.directDownloadNetworkType(new int[]{TTAdConstant.NETWORK_STATE_WIFI}); // 允许直接下载的网络状态集合
        builder.asyncInit(true); // 是否异步初始化sdk
        builder.debug(false);
        return builder.build();
    }

    @Override
    public boolean initSdk() {

        TTAdConfig ttAdConfig=buildConfig();
        if (ttAdConfig==null){
            return false;
        }

        if (this.getContext() == null) return false;

        TTAdSdk.init(this.getContext(), ttAdConfig, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                initialized=true;
            }

            @Override
            public void fail(int code, String msg) {
            }
        });

        // true means init was started, not that it finished; a fail callback leaves initialized
        // false.
        return true;
    }

    /**
     * Static and shared by all instances; once set to true by a success callback, nothing here
     * sets it back.
     */
    public static boolean initialized=false;
}
