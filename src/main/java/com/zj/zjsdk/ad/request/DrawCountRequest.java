package com.zj.zjsdk.ad.request;

import com.zj.zjsdk.core.net.ApiRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts one draw (a reward the user took) of an ad for a user at the ZJ ad server.
 */
public class DrawCountRequest extends ApiRequest {

    /**
     * The call is named "draw_count" on the server. The result reaches the callback.
     */
    public DrawCountRequest(String userId, String adId, String adRequestId, Callback callback) {
        super("draw_count", params(userId, adId, adRequestId), callback);
    }

    /**
     * A null argument is still put, under its own key.
     */
    private static Map<String, String> params(String userId, String adId, String adRequestId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("adId", adId);
        params.put("adRequestId", adRequestId);
        return params;
    }
}
