/*
 * Stand-in for the Kuaishou ad SDK com.kwad.sdk (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; a position id of 0 gets
 * the error callback. Only the members the project calls.
 */
package com.kwad.sdk;

public final class KsAdSDKImpl {
    private static final KsAdSDKImpl INSTANCE = new KsAdSDKImpl();

    public static KsAdSDKImpl get() {
        return INSTANCE;
    }

    public String getSDKVersion() {
        return "stand-in";
    }
}
