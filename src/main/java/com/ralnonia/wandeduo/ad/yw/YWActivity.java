/*
 * Screen that sets up the YwSDK for the signed-in user and opens its web page. onCreate first
 * makes sure READ_PHONE_STATE is granted. It then reads the saved user id and an OAID, passes them
 * to YwSDK and opens YwSDK_WebActivity. The screen itself only shows a layout, and it finishes
 * when it is resumed a second time.
 */
package com.ralnonia.wandeduo.ad.yw;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.ralnonia.baselibrary.utils.DeviceUtils;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.global.AppApplication;

public class YWActivity extends AppCompatActivity {
    public static void start(Context context){
        context.startActivity(new Intent(context, YWActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_activity_game);
        try {
            // Without READ_PHONE_STATE the flow stops after requesting it; once it is granted
            // onRequestPermissionsResult opens this page again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 3);
                return;
            }
            //获取设备ID
            getDeviceid(this);
            // An empty string is passed on when no user id has been saved.
            String userId = SPUtils.getInstance(this).getString("user_id","");

            // AppApplication.oaid is preferred. When it is null or empty, the UUID from
            // DeviceUtils is sent as the OAID instead.
            String oaid = ObjectUtils.isNotEmpty(AppApplication.oaid)? AppApplication.oaid:DeviceUtils.getUUID(this);

            //mediaUserId 项目的用户id
            YwSDK.Companion.refreshMediaUserId(userId);
            YwSDK.Companion.refreshAppSecret("YOUR_APP_SECRET","YOUR_APP_ID");
            YwSDK.Companion.refreshOaid(oaid);

            YwSDK_WebActivity.Companion.open(this);

        } catch (Exception e) {
            // If any SDK call throws, the exception is printed and this screen stays on its own
            // layout.
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This page finishes on the resume that follows the dialog; a new one runs the setup.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            start(this);
        }
    }

    /**
     * Counts onResume calls. The first comes right after onCreate, so a second one means the user
     * came back to this screen, which then closes.
     */
    private int resumeCount = 0;
    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        if(resumeCount>1){
            finish();
        }

    }
    /**
     * 获取手机设备ID
     * ※ 请在AndroidManifest.xml中加入：
     * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
     */
    public static String getDeviceid(Context mContext) {
        // Without a Context nothing can be queried, so an empty id is returned.
        if (mContext == null) {
            return "";
        }
        String deviceId = "";
        String id = "";
        try {
            int permissionCheck = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null && permissionCheck == PackageManager.PERMISSION_GRANTED) {
                deviceId = telephonyManager.getDeviceId();
            }

            // ANDROID_ID is used only on Android 10 (Q) and later, and only when no device id was
            // obtained. On older versions an empty device id is returned as it is. Example: on API
            // 28 with the permission denied, deviceId stays "", the condition is false, and "" is
            // returned.
            if (TextUtils.isEmpty(deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //获取AndroidId
                id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                id = deviceId;
            }
        } catch (Exception e) {
            e.printStackTrace();// ANDROID_ID
            // Any exception, such as a SecurityException from getDeviceId, falls back to
            // ANDROID_ID whatever the API level.
            id= Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return id;
    }
}
