/*
 * STAND-IN for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
 * here serves. No ad is ever served: every load reports a failure later on the main thread, as
 * the real library does when it has no ad, so the app's failure path runs.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing to set up: the stand-in reaches no ad server. */
    public static void initialize(Context context, String appId) {
    }
}
