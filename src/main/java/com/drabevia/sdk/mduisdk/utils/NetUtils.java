package com.drabevia.sdk.mduisdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The screen's size and the network's state. */
public final class NetUtils {
    private NetUtils() {
    }

    /** In pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Connected, not merely present: a network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /** There is a network, but the system blocks this app's use of it. */
    public static boolean isNetworkBlocked(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network is checked. With none, the answer is false.
        return info != null && info.getDetailedState() == NetworkInfo.DetailedState.BLOCKED;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
