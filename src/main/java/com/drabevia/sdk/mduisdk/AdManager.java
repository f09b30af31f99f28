package com.drabevia.sdk.mduisdk;

/** The SDK's switches. */
public final class AdManager {
    /** Logs (AdLogger) and the ad SDKs' own debug output. */
    public static boolean isDebug;

    /**
     * No instances: the switch is static and shared across the whole process.
     */
    private AdManager() {
    }
}
