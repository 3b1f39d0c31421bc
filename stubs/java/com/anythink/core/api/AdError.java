/*
 * Stand-in for the outside ad SDK (com.anythink), written from the app's calls only; not the SDK itself.
 */
package com.anythink.core.api;

public class AdError {
    /** The error every stand-in ad load reports. */
    public static AdError noFill() {
        return new AdError("no_fill", "no fill (stand-in ad SDK)");
    }

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
