/*
 * Wraps runtime permission requests and the notification setting for an activity. request asks for
 * a set of permissions through RxPermissions and tallies each answer in the subscribing Consumer.
 * It reports once through PermissionCallBack after it has received as many answers as permissions
 * were asked. isGranted and isNotificationEnabled only read the current state.
 * requestNotificationPermission uses the notification check to decide whether to show a dialog
 * that leads to the app's settings screen.
 */
package com.ralnonia.baselibrary.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请
 */

public final class PermissionUtils {

    /**
     * Each call builds a new RxPermissions and a new Consumer, so the counter and the two lists
     * below belong to one request. A result is reported only once the count reaches
     * permissions.length.
     */
    public static void request(FragmentActivity context, final String[] permissions, final PermissionCallBack callBack) {
        new RxPermissions(context).requestEach(permissions).subscribe(new Consumer<Permission>() {
            private int num;
            private List<Permission> shouldShowPermissions = new ArrayList<>();
            private List<Permission> deniedPermissions = new ArrayList<>();

            @Override
            public void accept(Permission permission) throws Exception {
                // Counts every answer, granted or not, since requestEach emits one Permission per
                // requested name.
                num++;
                Log.d("permission", "" + num);
                if (!permission.granted) {
                    // A denial for which a rationale may still be shown can be asked again. A
                    // denial without a rationale goes to deniedPermissions, the case Android
                    // reports once the user has chosen not to be asked again.
                    if (permission.shouldShowRequestPermissionRationale) {
                        shouldShowPermissions.add(permission);
                    } else {
                        deniedPermissions.add(permission);
                    }
                }
                if (num == permissions.length) {
                    // Both lists empty means every answer was granted; either callback is skipped
                    // when callBack is null.
                    if (shouldShowPermissions.size() + deniedPermissions.size() == 0) {
                        Log.d("permission", "全部同意");
                        if (callBack != null) {
                            callBack.onAllGranted(permissions);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onDenied(shouldShowPermissions, deniedPermissions);
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断权限是否已授予
     *
     * @param context
     * @param permission
     */
    public static boolean isGranted(FragmentActivity context, String permission) {
        // Checks the current state without prompting the user.
        return new RxPermissions(context).isGranted(permission);
    }

    /**
     * 判断通知栏权限是否开启
     *
     * @param context
     */
    public static boolean isNotificationEnabled(Context context) {
        // Reads the app-level notification switch through NotificationManagerCompat.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 申请通知栏权限
     */
    public static void requestNotificationPermission(Context context) {
        // Only asks when notifications are off; the positive button opens the app's settings
        // screen.
        if (isNotificationEnabled(context)) {
            Log.d("permission", "有访问通知栏权限");
        } else {
            Log.d("permission", "没有访问通知栏权限");
            // context needs to be an Activity for the dialog window to be shown.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("消息通知权限")
                    .setMessage("为了能更及时处理订单信息，请允许平台为您推送通知消息？")
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("好", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The app's settings screen, where notifications are switched on.
                            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.getPackageName(), null)));
                        }
                    })
                    .setCancelable(true).create();
            // A back press can still cancel the dialog because setCancelable(true) was set, but a
            // tap outside it cannot.
            dialog.setCanceledOnTouchOutside(false);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Receives the outcome of request: onAllGranted gets the original array, and onDenied gets the
     * refused permissions split by whether a rationale may still be shown.
     */
    public interface PermissionCallBack {
        void onAllGranted(String[] permissions);

        void onDenied(List<Permission> shouldShowPermissions, List<Permission> deniedPermissions);
    }
}
