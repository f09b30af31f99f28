package com.zj.zjdsp.ad.assist;

/** Why a DSP ad did not come or show. */
public class ZjDspAdError {
    private final int errorCode;
    private final String errorMsg;

    /**
     * ZjDspAd.ERROR_NO_AD for a failed load, 40001 for a refused show.
     */
    public ZjDspAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
