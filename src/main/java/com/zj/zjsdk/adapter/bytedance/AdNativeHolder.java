/*
 * Lazily creates one Bytedance ad loader per holder, and only once BytedanceSdkInitializer reports
 * the SDK initialized. Callers retry through initAdNative before each request, so a holder made
 * too early can still become usable later.
 */
package com.zj.zjsdk.adapter.bytedance;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdNativeHolder {
    public TTAdNative adNative;


    public AdNativeHolder(Activity context) {

        initAdNative(context);
    }


    public static AdNativeHolder create(Activity context) {
        return new AdNativeHolder(context);
    }

    public boolean initAdNative(Activity context) {
        if (adNative != null) {
            return true;
        }
        if (BytedanceSdkInitializer.initialized) {
            adNative = TTAdSdk.getAdManager().createAdNative(context);
            return adNative != null;
        }
        return false;
    }


}
