package com.drabevia.sdk.mduisdk;

import android.content.Context;

/** The app task being watched, kept while the app runs; the task page hears of it on resume. */
public final class CpaMonitorManager {
    private static CpaMonitorData monitorData;

    private CpaMonitorManager() {
    }

    public static CpaMonitorData getMonitorData() {
        return monitorData;
    }

    public static void setMonitorData(Context context, CpaMonitorData data) {
        // Replaces any app task watched before; it is held only in this field, so it is lost when
        // the process ends.
        monitorData = data;
    }
}
