/*
 * Stand-in for the Pangle ad SDK com.bytedance.sdk.openadsdk (an ad service that cannot be had
 * here): it loads a plain ad for any position id and calls back in the documented order; an empty
 * position id gets the error callback. Only the members the project calls.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int TITLE_BAR_THEME_LIGHT = 0;
    int NETWORK_STATE_WIFI = 4;
    int DOWNLOAD_TYPE_POPUP = 1;
    int VERTICAL = 1;
    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
