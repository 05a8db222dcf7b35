// Stand-in for the Facebook Audience Network SDK: no ad is ever served, every load answers no fill.
package com.facebook.ads;

public class AdError {
    /** The only error this stand-in reports: code 1001, "No fill". */
    static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
