/*
 * STAND-IN for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
 * here serves. No ad is ever served: every load reports a failure later on the main thread, as
 * the real library does when it has no ad, so the app's failure path runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/** A banner slot that a layout holds; it stays as the layout left it, since no ad loads. */
public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
}
