package com.drabevia.sdk.mduisdk.model;

/** A task the page asks to open: its id and page. */
public class OutsideTaskInfo {
    public final String taskId;
    public final String url;

    /**
     * Both values are exactly as the page's JavaScript passed them and may be null.
     */
    public OutsideTaskInfo(String taskId, String url) {
        this.taskId = taskId;
        this.url = url;
    }
}
