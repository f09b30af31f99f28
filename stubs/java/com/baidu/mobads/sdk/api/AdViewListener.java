/*
 * Stand-in for the Baidu ad SDK com.baidu.mobads (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.baidu.mobads.sdk.api;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);

    void onAdFailed(String reason);

    void onAdSwitch();
}
