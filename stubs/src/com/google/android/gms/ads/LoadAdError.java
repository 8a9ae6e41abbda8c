/*
 * Stand-in for the Google Mobile Ads SDK's load error: the reason an ad did not load. The ad
 * stand-in reports every request as failed with one of these.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
