/*
 * Keeps process-wide state for the base library: the Application passed to init, a Handler on the
 * main looper, and a list of activities kept up to date by lifecycle callbacks. init must run
 * first, or getContext returns null and the list stays empty. Calling init again clears the list
 * and registers one more set of callbacks on the application.
 */
package com.ralnonia.baselibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * Holds the application context, a main-thread handler and the stack of live activities, oldest
 * first.
 */
public final class Utils {
    private static Application sApplication;
    /**
     * Created when the class loads and bound to the main looper, so work posted from any thread
     * runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private Utils() {
    }

    public static void init(Application application) {
        sApplication = application;
        ACTIVITIES.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Removing before adding keeps each activity in the list at most once. The last
                // element is then the newest or the most recently resumed activity.
                ACTIVITIES.remove(activity);
                ACTIVITIES.addLast(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed one is on top, even when it was created before the others.
                ACTIVITIES.remove(activity);
                ACTIVITIES.addLast(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    public static Context getContext() {
        return sApplication;
    }

    public static Handler getHandler() {
        return HANDLER;
    }
}
