package com.drabevia.sdk.mduisdk.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.os.SystemClock;

import com.drabevia.sdk.mduisdk.CpaMonitorManager;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The host app's name, and the small helpers of the task page (rewards as text, clicks, usage access). */
public final class AppNameUtils {
    /**
     * Whole or decimal numbers with digits on both sides of the point. In ".5" only "5" matches.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    /**
     * Shared by isFastClick and isRepeatClick, so a tap checked by either resets the time for
     * both.
     */
    private static long lastClick;

    private AppNameUtils() {
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The number in a reward text: "0.3元" gives "0.3"; "" without one. */
    public static String getRewardNum(String reward) {
        Matcher m = NUMBER.matcher(reward == null ? "" : reward);
        return m.find() ? m.group() : "";
    }

    /** What the reward is counted in: "1.5元" gives "元". */
    public static String getRewardUnit(String reward) {
        // Removes every occurrence of the number: "1元1" gives "元".
        return reward == null ? "" : reward.replace(getRewardNum(reward), "");
    }

    /** The reward's whole amount rounded up, at least 1: "1.5元" gives "2". */
    public static String getRewardLimit(String reward) {
        String num = getRewardNum(reward);
        // Rounded up, then at least 1: "0.3元" gives "1", and a text with no number gives "1" too.
        return String.valueOf(Math.max(1, (int) Math.ceil(num.isEmpty() ? 0 : Double.parseDouble(num))));
    }

    /** Seconds as mm:ss. */
    public static String formatTime(int seconds) {
        // Minutes are not capped at 59: 3725 gives "62:05".
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A second tap within half a second. */
    public static boolean isFastClick() {
        return tappedWithin(500);
    }

    /** A second tap within a second and a half. */
    public static boolean isRepeatClick() {
        return tappedWithin(1500);
    }

    /**
     * synchronized because lastClick is shared by all callers. Each call records the tap, whether
     * or not it counts as a repeat.
     */
    private static synchronized boolean tappedWithin(long millis) {
        long now = SystemClock.elapsedRealtime();
        boolean repeated = now - lastClick < millis;
        lastClick = now;
        return repeated;
    }

    /** An app task is being watched, which needs the usage access. */
    public static boolean needUsagePermission(Activity activity) {
        return CpaMonitorManager.getMonitorData() != null;
    }

    public static boolean hasUsagePermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts, so
        // MODE_DEFAULT reads as not granted.
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    public static void requestUsagePermission(Activity activity) {
        // Opens the system's usage access list. No result comes back here, so hasUsagePermission
        // has to be asked again afterwards.
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    /** Opens a link of another app; nothing when no app takes it. */
    public static void openUrl(Context context, String url) {
        try {
            // NEW_TASK lets a context that is not an Activity start it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
