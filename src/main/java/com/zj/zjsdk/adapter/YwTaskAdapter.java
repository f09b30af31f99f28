/*
 * Task-wall adapter around YwSDK. setUserId stores the media user id and refreshes it, together
 * with a device id, in the SDK. loadAdTasks reads the yw entry from the platform config and signs
 * the request with an MD5 of appKey, user id and appId. It then fetches a page of tasks over HTTP
 * and hands the parsed ZjYwTaskBean list to the listener, or reports error 1000. loadAd and
 * clickTask open the SDK's web page for the whole wall or for a single task.
 */
package com.zj.zjsdk.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zj.zjnews.utils.JsonUtils;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjYwTaskListener;
import com.zj.zjsdk.ad.yw.ZjYwTaskBean;
import com.zj.zjsdk.core.DeviceId.DeviceIdProvider;
import com.zj.zjsdk.core.DeviceId.ZjDeviceId;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.xuitls.common.Callback;
import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;
import zj.xuitls.x;

public class YwTaskAdapter extends BaseYwTaskAdapter {

    String appId = "";
    String sign = "";
    String appKey = "";
    /**
     * Held as a direct reference and used both to open pages and to read the device id.
     */
    Activity activity;

    /**
     * Set only by setUserId and used in both the query and the sign, so setUserId must come before
     * loadAdTasks for the request to name a user.
     */
    private String mediaUserId;

    public YwTaskAdapter(Activity activity, String posId, ZjYwTaskListener zjRedAdListener) {
        super(activity, zjRedAdListener, posId);
        this.activity = activity;
    }

    @Override
    public void loadAd() {
        YwSDK_WebActivity.Companion.open(activity);
    }
    /**
     * 从平台配置中刷新 appId、appKey 和 sign
     */
    private void refreshPlatformConfig() {
        // A null platform list leaves the previous appId, appKey and sign unchanged. Otherwise all
        // three are cleared first, so a list with no yw entry sends empty values.
        JSONArray list = ZjSdkConfig.instance().getPlatforms();
        if (list == null) {
            return;
        }
        appId="";
        sign="";
        appKey="";

        // If several entries are yw, the last one wins. An entry that throws, such as one without
        // a platform key, is skipped.
        for (int i = 0; i < list.length(); i++) {
            try {
                JSONObject json = list.getJSONObject(i);
                String platform = json.getString("platform");
                if ("yw".equals(platform)) {
                    appId = json.optString("appId", "");
                    appKey = json.optString("appKey", "");

                    sign = SignUtils.md5(appKey + mediaUserId + appId);
                }
            } catch (Exception e) {
            }
        }
    }
    @Override
    public void loadAdTasks(int page) {
        refreshPlatformConfig();
        // The endpoint can be overridden with the yw.task.list.url system property.
        RequestParams params = new RequestParams(System.getProperty("yw.task.list.url", "https://yuwanapi.xinliangxiang.com/v2/cpa-advert-list/index"));
        params.addQueryStringParameter("deviceIdentity", ZjDeviceId.getDeviceId(activity));
        params.addQueryStringParameter("appId",appId);
        params.addQueryStringParameter("mediaUserId", mediaUserId);
        params.addQueryStringParameter("sign", sign);
        // page is passed through exactly as the caller gives it.
        params.addQueryStringParameter("page", page);
        params.addQueryStringParameter("getAllData", "1");
        Log.d("test", "loadAdTask.params=" + params.toString());
        x.http().request(HttpMethod.GET, params, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                onResponse((String) o);
            }

            public void onResponse(String o) {
                Log.d("test", "loadAdTasks.o=" + o);
                List<ZjYwTaskBean> zjYwTaskBeanList = new ArrayList<>();
                // A null or empty body skips parsing, and the listener then gets an empty list.
                if (!TextUtils.isEmpty(o)) {
                    Gson gson = new Gson();
                    String json = "";
                    try {
                        json = JsonUtils.getString(new JSONObject(o), "data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // "data" that is missing or not a task list is reported as error 1000, as a
                    // failed request is.
                    try {
                        zjYwTaskBeanList = gson.fromJson(json, new TypeToken<ArrayList<ZjYwTaskBean>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        zjYwTaskBeanList = null;
                    }
                    if (zjYwTaskBeanList == null) {
                        onZjAdError(new ZjAdError(1000, "数据为空"));
                        return;
                    }
                }
                // Reached either with a parsed list or, for an empty body, with the empty list
                // created above.
                adListener.onZjAdLoad(zjYwTaskBeanList);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d("test", "loadAdTasks.onError=" + throwable.toString());
                // A failed request reports the same code 1000 as an empty or unparsable response.
                onZjAdError(new ZjAdError(1000, "数据为空"));
            }

            // Cancellation is only logged; the listener gets neither a load nor an error.
            @Override
            public void onCancelled(CancelledException e) {
                Log.d("test", "loadAdTasks.onCancelled=" + e.toString());
            }

            @Override
            public void onFinished() {
                Log.d("test", "loadAdTasks.onFinished");
            }
        });
    }

    @Override
    public void clickTask(int taskId, int taskType) {
        // taskId is passed to the SDK as its decimal string.
        YwSDK_WebActivity.Companion.open(activity,String.valueOf(taskId),taskType);
    }


    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        mediaUserId = userId;
        // The SDK is told about the new user before the device id is refreshed.
        YwSDK.Companion.refreshMediaUserId( mediaUserId);
        String deviceId = ZjDeviceId.getDeviceId(activity);
        // If there is no device id, the UUID from DeviceIdProvider is used for the oaid.
        if(deviceId.isEmpty()){
            deviceId = DeviceIdProvider.getInstance().getDeviceId(activity);
        }
        YwSDK.Companion.refreshOaid(deviceId);
    }
}
