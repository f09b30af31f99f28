package com.ralnonia.baselibrary.global;

import android.app.Application;
import android.content.Context;

import com.ralnonia.baselibrary.utils.Utils;

/**
 * The library's application: keeps the application context for the library's helpers and starts
 * the tracking of activities that ActivityUtils reads.
 */
public class BaseApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Held statically for helpers that have no context of their own; it is null until onCreate
        // runs.
        sContext = this;
        Utils.init(this);
    }

    public static Context getContext() {
        return sContext;
    }
}
