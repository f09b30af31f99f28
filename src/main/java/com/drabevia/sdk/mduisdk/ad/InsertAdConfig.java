package com.drabevia.sdk.mduisdk.ad;

import org.json.JSONObject;

/**
 * When interstitials come between the task's pages: after showPageNum pages, up to
 * insertShowNum of them, insertDelay (non-zero) holding the reward timer back a little.
 */
public class InsertAdConfig {
    private final int showPageNum;
    /**
     * Unlike the other fields, this one stays mutable so the count can change after parsing.
     */
    private int insertShowNum;
    private final int insertDelay;

    public InsertAdConfig(JSONObject json) {
        // optInt gives 0 for a key that is missing or not numeric.
        showPageNum = json.optInt("showPageNum");
        insertShowNum = json.optInt("insertShowNum");
        insertDelay = json.optInt("insertDelay");
    }

    public int getShowPageNum() {
        return showPageNum;
    }

    public int getInsertShowNum() {
        return insertShowNum;
    }

    public void setInsertShowNum(int insertShowNum) {
        this.insertShowNum = insertShowNum;
    }

    public int getInsertDelay() {
        return insertDelay;
    }
}
