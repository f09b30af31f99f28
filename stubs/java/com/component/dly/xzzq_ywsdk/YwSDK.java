/*
 * Stand-in for the YW task-wall SDK com.component.dly.xzzq_ywsdk (an ad service that cannot be
 * had here): it keeps what the app hands it and opens a plain page in place of the task wall.
 */
package com.component.dly.xzzq_ywsdk;

import android.app.Application;

public final class YwSDK {
    public static final Companion Companion = new Companion();
    static String appId;
    static String mediaUserId;
    static String oaid;

    private YwSDK() {
    }

    public static final class Companion {
        public void init(Application application, String appKey, String appId, String channel, String extra) {
            YwSDK.appId = appId;
        }

        public void refreshMediaUserId(String userId) {
            mediaUserId = userId;
        }

        public void refreshAppSecret(String appSecret, String appId) {
            YwSDK.appId = appId;
        }

        public void refreshOaid(String oaid) {
            YwSDK.oaid = oaid;
        }
    }
}
