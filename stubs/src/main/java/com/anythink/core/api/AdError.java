// Stand-in for TopOn's com.anythink.core.api.AdError.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The error of a load whose placement is not in the fill table. */
    public static AdError noFill() {
        return new AdError("4001", "No fill");
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
