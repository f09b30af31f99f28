/*
 * Handles Umeng ULink deep links and WeChat wake-up data in two stages. First, an entry method
 * stores incoming parameters in a static field or forwards them to a listener; later, a do* method
 * reads pathType and data and hands them to skip. getAwakeParams resolves the intent URI
 * asynchronously into mWakeUpParams, so doAwakeParams finds nothing until that onLink callback has
 * fired. getInstallParams keeps asking for install parameters until an onInstall callback sets a
 * stored flag. setWechatAwakeData and doWechatAwakeData pair the same way around mWechatAwakeData,
 * which holds a JSON string.
 */
package com.ralnonia.wandeduo.module.share.awake;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import com.ralnonia.baselibrary.utils.JsonUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 唤醒相关的工具类
 */
public final class AwakeUtils {

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private AwakeUtils(){}

    // 下面是唤醒逻辑（走友盟 UmLink）
    public static HashMap<String, String> mWakeUpParams;
    /**
     * 获取友盟 UM link 需要的唤醒参数
     */
    public static void getAwakeParams(final Context context, Intent intent) {
        // An intent without data, such as a plain launcher start, leaves mWakeUpParams unchanged.
        Uri uri = intent.getData();
        if (null != uri) {
            MobclickLink.handleUMLinkURI(context, uri, new UMLinkListener() {
                @Override
                public void onLink(String path, HashMap<String, String> params) {
                    // Only the parameter map is kept, for a later doAwakeParams call; the path
                    // argument is dropped here.
                    AwakeUtils.mWakeUpParams = params;
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.show(context, msg);
                }

                // Install callbacks are ignored on the wake-up path; getInstallParams handles
                // them.
                @Override
                public void onInstall(HashMap<String, String> params, Uri uri) {

                }
            });
        }
    }

    /**
     * 获取 install 唤醒
     */
    public static void getInstallParams(Context context, AwakeListener awakeListener){
        // The flag defaults to false, so the first call queries Umeng; later calls return at once
        // once the flag is true.
        boolean hasGetInstallParams = SPUtils.getInstance(context).getBoolean("key_Has_Get_InstallParams", false);
        if(!hasGetInstallParams) {
            MobclickLink.getInstallParams(context, new UMLinkListener() {
                @Override
                public void onInstall(HashMap<String, String> params, Uri uri) {
                    // A null or empty URI skips resolving, but the flag below is still set, so
                    // install parameters are not requested again.
                    if (null != uri && !uri.toString().isEmpty()) {
                        MobclickLink.handleUMLinkURI(context, uri, new UMLinkListener() {
                            @Override
                            public void onLink(String path, HashMap<String, String> params) {
                                // A null listener is allowed; the result is then discarded.
                                if(null != awakeListener) {
                                    awakeListener.onAwake(path, params);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                if(null != awakeListener) {
                                    awakeListener.onError(msg);
                                }
                            }

                            @Override
                            public void onInstall(HashMap<String, String> params, Uri uri) {
                            }
                        });
                    }

                    // The flag is written for every onInstall callback, whether or not a URI came
                    // with it; an onError leaves it unset, so the next call retries.
                    SPUtils.getInstance(context).putBoolean("key_Has_Get_InstallParams", true).apply();
                }

                @Override
                public void onError(String msg) {
                    if(null != awakeListener) {
                        awakeListener.onError(msg);
                    }
                }

                @Override
                public void onLink(String path, HashMap<String, String> params) {

                }
            });
        }
    }

    /**
     * 进行唤醒页面的跳转
     * @param context context
     */
    public static void doAwakeParams(Context context) {
        //这里用LOG显示测试
        if (null == mWakeUpParams || mWakeUpParams.size() == 0) {
            return;
        }
        // Logs every key/value pair under the "uLink" tag before the map is read.
        for (Map.Entry<String, String> entry : mWakeUpParams.entrySet()) {
            Log.d("uLink", "key = " + entry.getKey() + ", value = " + entry.getValue());
        }
        String pathType = mWakeUpParams.get("pathType");   // pathType 跳转页面类型
        String data = mWakeUpParams.get("data");
        // 重置
        mWakeUpParams = null;
        // The field was cleared before this check, so the parameters are consumed once even when
        // pathType is missing or not numeric.
        if(TextUtils.isEmpty(pathType)){
            return;
        }
        try {
            // Integer.parseInt throws NumberFormatException for a value such as "abc"; the catch
            // only prints the trace, and no navigation follows.
            skip(context, Integer.parseInt(pathType), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进行安装传参跳转页面
     * @param context context
     * @param installParams 安装传参
     */
    public static void doInstallParams(Context context, HashMap<String, String> installParams) {
        //这里用LOG显示测试
        if (null == installParams || installParams.size() == 0) {
            return;
        }
        for (Map.Entry<String, String> entry : installParams.entrySet()) {
            Log.d("uLink", "key = " + entry.getKey() + ", value = " + entry.getValue());
        }
        String pathType = installParams.get("pathType");   // pathType 跳转页面类型
        String data = installParams.get("data");
        // Unlike doAwakeParams, nothing is cleared here; the map belongs to the caller.
        if(TextUtils.isEmpty(pathType)){
            return;
        }
        try {
            skip(context, Integer.parseInt(pathType), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single target of all three do* methods, receiving the numeric page type and the raw data
     * string.
     */
    private static void skip(Context context, int pathType, String data){

    }

    // 下面是微信唤醒逻辑
    public static String mWechatAwakeData;

    /**
     * 获取微信唤醒的参数
     * @param data  微信唤醒数据
     */
    public static void setWechatAwakeData(String data){
        // Overwrites any earlier value that doWechatAwakeData has not yet consumed.
        mWechatAwakeData = data;
    }


    /**
     * 进行唤醒页面的跳转
     * @param context context
     */
    public static void doWechatAwakeData(Context context) {
        // Null or empty data means there is nothing pending, so the method returns.
        if(TextUtils.isEmpty(mWechatAwakeData)){
            return;
        }
        Log.d("wechat_awake", mWechatAwakeData);
        // 获取对应的数据
        int pathType = JsonUtils.getInt(mWechatAwakeData, "pathType");
        // After both values are read the field is set to null, so a second call returns at the
        // empty check until new data is set.
        String data = JsonUtils.getString(mWechatAwakeData, "data");
        // 重置
        mWechatAwakeData = null;
        // 跳转页面
        skip(context, pathType, data);
    }

}
