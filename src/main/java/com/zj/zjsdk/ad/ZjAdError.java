package com.zj.zjsdk.ad;

import org.json.JSONObject;

/**
 * Why an ad failed: the platform's code and message, or the SDK's own (see the constants).
 */
public class ZjAdError {
    /** The position id is not in the app's configuration. */
    public static final int ERROR_UNKNOWN_POSITION = 999006;
    /** The configuration names a platform this build has no adapter for. */
    public static final int ERROR_UNSUPPORTED_PLATFORM = 999007;
    /** The platform loaded the ad and could not draw it. */
    public static final int ERROR_RENDER_FAIL = 999003;

    private final int errorCode;
    private final String errorMsg;

    /**
     * errorCode is either the platform's own code or one of the constants above.
     */
    public ZjAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Package-private, so only the ad classes build these; posId 1001 gives "unknown position
     * 1001".
     */
    static ZjAdError unknownPosition(String zjPosId) {
        return new ZjAdError(ERROR_UNKNOWN_POSITION, "unknown position " + zjPosId);
    }

    static ZjAdError unsupported(JSONObject position, String zjPosId) {
        // optString gives "" when the position names no platform.
        return new ZjAdError(ERROR_UNSUPPORTED_PLATFORM, "platform " + position.optString("platform") + " is not supported for " + zjPosId);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
