package com.zj.zjdsp.adCore.model;

import org.json.JSONObject;

/** One ad as the DSP server gives it: its texts, where a click leads, and how long its video plays. */
public class ZjDspAdItemData {
    public final String adId;
    public final String title;
    public final String desc;
    public final String clickUrl;
    public final int videoSeconds;

    public ZjDspAdItemData(JSONObject json) {
        adId = json.optString("ad_id");
        title = json.optString("title");
        desc = json.optString("desc");
        clickUrl = json.optString("click_url");
        videoSeconds = json.optInt("video_seconds");
    }
}
