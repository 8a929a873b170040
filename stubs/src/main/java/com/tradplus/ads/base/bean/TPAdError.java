// Stands in for TradPlus's com.tradplus.ads.base.bean.TPAdError: why a load or a show failed.
package com.tradplus.ads.base.bean;

public class TPAdError {
    /** The code the stand-in gives when the fill table lists no ad for a placement. */
    public static final int NO_FILL = 3;

    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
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
