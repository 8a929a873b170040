// Stand-in for AppLovin MAX's com.applovin.mediation.MaxError (an interface in the SDK).
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error of a load whose ad unit is not in the fill table (MaxErrorCode.NO_FILL). */
    public static MaxError noFill() {
        return new MaxError(204, "No Fill");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
