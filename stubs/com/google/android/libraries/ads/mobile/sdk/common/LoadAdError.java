/* Stand-in for the Google Mobile Ads (next-gen) SDK: why no ad was loaded (see MobileAds). */
package com.google.android.libraries.ads.mobile.sdk.common;

public final class LoadAdError {

    /** The service had no ad to give. */
    public static final int NO_FILL = 3;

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
