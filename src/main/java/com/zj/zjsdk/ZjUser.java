/*
 * Carries a user's fields to a page as JSON; toJson writes each field under its own name, ext
 * included.
 */
package com.zj.zjsdk;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's user as a game page sees it; ext carries the page's ad id. */
public class ZjUser {
    public final String uId;
    public final String uName;
    public final String uAvatar;
    public final int uIntegral;
    public final String deviceId;
    /**
     * The only mutable field; set it before toJson to have it in the output.
     */
    public String ext;

    public ZjUser(String uId, String uName, String uAvatar, int uIntegral, String deviceId) {
        this.uId = uId;
        this.uName = uName;
        this.uAvatar = uAvatar;
        this.uIntegral = uIntegral;
        this.deviceId = deviceId;
    }

    public JSONObject toJson() {
        try {
            // A null value, such as an unset ext, leaves its key out, because org.json's put with
            // null removes the mapping.
            return new JSONObject().put("uId", uId).put("uName", uName).put("uAvatar", uAvatar)
                    .put("uIntegral", uIntegral).put("deviceId", deviceId).put("ext", ext);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
