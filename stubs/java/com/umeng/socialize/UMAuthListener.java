/*
 * Stand-in for the share and sign-in SDK com.umeng.socialize (not served; its service cannot be
 * had here): it lets the app's code run, with only the members the app calls.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    /** The signed-in user's ids and profile: uid, unionid, openid, name, iconurl, gender. */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
