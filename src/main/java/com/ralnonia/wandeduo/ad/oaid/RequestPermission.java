/*
 * Asks the user for any runtime permissions from a configurable list that the activity does not
 * yet hold. The list starts with phone state and external storage read and write. Call
 * setPermissionsContact before RequestPermissionIfNecessary to change it. The answer reaches the
 * activity's onRequestPermissionsResult with REQUEST_CODE.
 */
package com.ralnonia.wandeduo.ad.oaid;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class RequestPermission {

    public static final int REQUEST_CODE = 1024;

    private static String[] permissions_contact = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static void setPermissionsContact(String[] permissions) {
        permissions_contact = permissions;
    }

    public static void RequestPermissionIfNecessary(Activity activity) {
        // Below API 23 permissions are granted at install time, so nothing is checked or
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
    }

    @TargetApi(23)
    private static void checkAndRequestPermission(Activity context) {
        List<String> lackedPermission = new ArrayList<>();
        for (String permission : permissions_contact) {
            if (context.checkSelfPermission(permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(permission);
            }
        }
        // Only missing permissions are requested, and no dialog appears when all are held. For
        // example, if only storage read is denied, a one-element array is requested.
        if (lackedPermission.size() != 0) {
            String[] request = new String[lackedPermission.size()];
            lackedPermission.toArray(request);
            context.requestPermissions(request, REQUEST_CODE);
        }
    }
}
