package com.zj.zjdsp.adCore.model;

import org.json.JSONObject;

/**
 * One ad as the DSP server gives it: the trade id of its request, its title, where a click leads
 * and how long its video plays.
 */
public class ZjDspAdItemData {
    public final String tradeId;
    public final String title;
    public final String clickUrl;
    public final int videoSeconds;

    /**
     * json must not be null. A missing field gives "" for text and 0 for video_seconds.
     */
    public ZjDspAdItemData(JSONObject json, String tradeId) {
        this.tradeId = tradeId;
        title = json.optString("title");
        clickUrl = json.optString("click_url");
        videoSeconds = json.optInt("video_seconds");
    }
}
