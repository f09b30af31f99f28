package com.ralnonia.baselibrary.utils;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Reads the activity stack that Utils keeps.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The activity on top, or null when none is alive. */
    public static Activity getTopActivity() {
        // The top activity is the last entry of the list.
        return Utils.ACTIVITIES.isEmpty() ? null : Utils.ACTIVITIES.getLast();
    }

    /** Finishes every live activity of the given class. */
    public static void finishActivity(Class<? extends Activity> clz) {
        // Loops over a copy, since finishing an activity may remove it from Utils.ACTIVITIES
        // during the loop.
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            // The class must match exactly; subclasses are not finished.
            if (activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }
}
