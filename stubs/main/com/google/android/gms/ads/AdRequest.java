/*
 * STAND-IN for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
 * here serves. No ad is ever served: every load reports a failure later on the main thread, as
 * the real library does when it has no ad, so the app's failure path runs.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The real library's "no fill" error code, which every load here reports. */
    static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
