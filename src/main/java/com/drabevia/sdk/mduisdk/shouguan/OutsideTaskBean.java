package com.drabevia.sdk.mduisdk.shouguan;

import org.json.JSONObject;

/** One task of the task list: its page, what reading it pays, and whether it is done (status 1). */
public class OutsideTaskBean {
    private final JSONObject json;

    public OutsideTaskBean(JSONObject json) {
        this.json = json;
    }

    public int getTaskId() {
        return json.optInt("taskId");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getUrl() {
        return json.optString("url");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public int getStatus() {
        // A missing status reads as 0, which means not done.
        return json.optInt("status");
    }

    /** The task's reading rules, as the page's extras name them (pageNum, time, needScroll, ...). */
    public JSONObject getRules() {
        // Returns the whole task object itself, so taskId, name, url and price are passed on as
        // rules too.
        return json;
    }
}
