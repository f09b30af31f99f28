/*
 * Starts SpeechVoiceSdk from the appId and appKey in the JSON config. It returns true once init
 * has been called, and false if the config or context is missing or any step throws.
 */
package com.zj.zjsdk.adapter;

import android.content.Context;
import android.util.Log;

import com.xlx.speech.voicereadsdk.bean.VoiceConfig;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.zj.zjsdk.base.BaseSdkInit;

import org.json.JSONObject;

/**
 * SpeechVoiceSdk 初始化
 */
public class VoiceSdkInitAdapter extends BaseSdkInit{
    private static final String TAG = VoiceSdkInitAdapter.class.getSimpleName();

    public VoiceSdkInitAdapter(Context context, JSONObject jsonObject) {
        super(context,jsonObject);
    }

    @Override
    public boolean initSdk() {
        if (config == null || getContext() == null) {
            return false;
        }
        try {
            // getString throws when its key is absent, so a config without appId or appKey ends in
            // the catch and the method returns false.
            String appid = config.getString("appId");
            String appKey = config.getString("appKey");
            Log.d("test", "ZjRedSdkInitAdapter.appid=" + appid);
            if (appid != null) {
                SpeechVoiceSdk.init(getContext(), new VoiceConfig.Builder()
                        .appId(appid)
                        //应用秘钥
                        .appSecret(appKey)
                        //关闭 toast
                        .showToast(false).build());

                return true;
            }
        } catch (Exception ignored) {

        }
        return false;
    }
}
