/*
 * STAND-IN for RateThisApp (com.kobakei:ratethisapp), which no registry here serves. A working
 * replacement written from its callers: it counts launches and keeps the first launch's date in
 * SharedPreferences, and shows the rating dialog once either condition of its Config holds,
 * never again after the user has answered yes or no.
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

public class RateThisApp {

    private static final String PREFS = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";

    private static Config config;
    private static Callback callback;

    public static class Config {
        final int installDays;
        final int launchTimes;
        int messageId;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void setMessage(int messageId) {
            this.messageId = messageId;
        }
    }

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    /** Records the first launch's date and counts this launch. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    /** Shows the dialog when the launches reach launchTimes or installDays have passed. */
    public static void showRateDialog(final Context context) {
        final SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        long days = TimeUnit.MILLISECONDS.toDays(now - prefs.getLong(KEY_INSTALL_DATE, now));
        if (prefs.getBoolean(KEY_OPT_OUT, false)
                || (prefs.getInt(KEY_LAUNCH_TIMES, 0) < config.launchTimes && days < config.installDays)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(config.messageId)
                .setPositiveButton("Rate now", (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    if (callback != null) callback.onYesClicked();
                    String id = context.getPackageName();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                    }
                })
                .setNegativeButton("No, thanks", (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    if (callback != null) callback.onNoClicked();
                })
                .setNeutralButton("Later", (dialog, which) -> {
                    if (callback != null) callback.onCancelClicked();
                })
                .show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
