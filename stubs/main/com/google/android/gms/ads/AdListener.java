/*
 * STAND-IN for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
 * here serves. No ad is ever served: every load reports a failure later on the main thread, as
 * the real library does when it has no ad, so the app's failure path runs.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
