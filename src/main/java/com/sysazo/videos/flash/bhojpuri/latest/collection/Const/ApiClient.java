/*
 * Holds one Retrofit instance, built on the first call, for the feed's base URL. Gson turns JSON
 * replies into model objects, and callbacks are posted to a main-looper Handler. Every caller
 * after the first gets the same instance.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Const;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static final String BASE_URL = "http://videohost.example/feed/";
    private static Retrofit retrofit = null;

    /**
     * Made once and kept. Callbacks run on the main thread, as Retrofit does on a device, so
     * they may touch the views.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            // The handler is bound to the main looper, so every command the executor below
            // receives runs on the UI thread, whichever thread finished the request.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
