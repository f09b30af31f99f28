package com.drabevia.sdk.mduisdk;

import org.json.JSONException;
import org.json.JSONObject;

/** An app task being watched: the app's package and how far its use has come (100 is done). */
public class CpaMonitorData {
    /**
     * Starts empty, but setPackageName can still store null, for example from a missing query
     * parameter.
     */
    private String packageName = "";
    private int progress;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isFinished() {
        // Values above 100 also count as done, because setProgress does no clamping.
        return progress >= 100;
    }

    public String toJson() {
        try {
            // Example output: {"packageName":"x","progress":40}. A JSONException is rethrown
            // unchecked.
            return new JSONObject().put("packageName", packageName).put("progress", progress).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
