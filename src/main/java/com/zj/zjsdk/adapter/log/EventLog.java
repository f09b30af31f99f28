package com.zj.zjsdk.adapter.log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The events of one ad, in order, as BaseAd reports them to the ZJ ad server.
 */
public abstract class EventLog {
    /**
     * These four are set by the reporter after construction and are read only when the log is
     * written out.
     */
    public String zjPm;
    public String zjPosId;
    public String userId;
    public String adType;
    protected final String platform;
    protected final String posId;
    /**
     * Appended to under the lock, so events keep the order they were added in.
     */
    protected final JSONArray events = new JSONArray();

    protected EventLog(String platform, String posId) {
        this.platform = platform;
        this.posId = posId;
    }

    /**
     * Synchronized on this log, the same lock toJson takes, so an event is never added while the
     * array is being written out.
     */
    public synchronized void addEvent(String type, String msg) {
        JSONObject event = new JSONObject();
        try {
            // time is in milliseconds since the epoch. For example, two events 1.5 s apart differ
            // by 1500.
            event.put("type", type).put("msg", msg).put("time", System.currentTimeMillis());
        } catch (Exception ignored) {
            // the keys are literals: put does not fail
        }
        events.put(event);
    }

    /** The log as one text, for the server. */
    public abstract String toJson();
}
