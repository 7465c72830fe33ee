/*
 * STAND-IN for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
 * here serves. No ad is ever served: every load reports a failure later on the main thread, as
 * the real library does when it has no ad, so the app's failure path runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Answers later on the main thread, so a listener set just after loadAd still hears of it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    /** Never loaded, so there is nothing to show. */
    public void show() {
    }
}
