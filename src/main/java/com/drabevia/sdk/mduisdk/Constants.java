/*
 * Names under which settings are stored and read, such as the app id and the Kuaishou and GDT
 * reward video ids.
 */
package com.drabevia.sdk.mduisdk;

/** The SDK's configuration keys (ConfigReader) and extras. */
public final class Constants {
    public static final String KEY_APP_ID = "mdui_app_id";
    public static final String KEY_KS_REWARD_VIDEO_ID = "mdui_ks_reward_video_id";
    public static final String GDT_REWARD_VIDEO_ID = "mdui_gdt_reward_video_id";
    public static final String KEY_WX_APP_ID = "mdui_wx_app_id";
    public static final String KEY_TITLE = "title";

    private Constants() {
    }
}
