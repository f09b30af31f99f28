package com.ralnonia.baselibrary.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The installed app's version, as the package manager reports it.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** -1 when the package can't be read. */
    public static long getAppVersionCode() {
        PackageInfo info = packageInfo();
        if (info == null) {
            return -1;
        }
        // getLongVersionCode exists only from API 28 (P); older systems have only the int
        // versionCode.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    /** "" when the package can't be read. */
    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        try {
            // Flags 0 asks only for the basic package fields.
            return Utils.getContext().getPackageManager().getPackageInfo(Utils.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
