package com.ralnonia.wandeduo.global;

/**
 * Values the app reads in several places.
 */
public final class Constant {
    /**
     * The app's WeChat open-platform id and secret, as registered with WeChat; none is registered
     * for this build, so WeChat sign-in reaches only what hands the app WeChat's answer.
     */
    public static final String WX_APP_ID = "";
    public static final String WX_APP_SECRET = "";

    /** The app's key with the ZJ ad SDK; the ZJ ad server answers its configuration by it. */
    public static final String ZJ_APP_KEY = "YOUR_ZJ_APP_KEY";

    /**
     * Holds constants only and is never instantiated.
     */
    private Constant() {
    }
}
