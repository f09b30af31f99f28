/*
 * Stand-in for the share and sign-in SDK com.umeng.socialize (not served; its service cannot be
 * had here): it lets the app's code run, with only the members the app calls.
 */
package com.umeng.socialize;

public class UMShareConfig {
    /**
     * The flag is ignored here, unlike in the Umeng SDK.
     */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
