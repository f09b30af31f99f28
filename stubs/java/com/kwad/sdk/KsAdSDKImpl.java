/*
 * Stand-in for the Kuaishou ad SDK com.kwad.sdk (an ad service that cannot be had here): only the members the
 * project calls so far; the issue of its adapters grows it.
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
