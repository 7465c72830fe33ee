/*
 * STAND-IN for Fast Android Networking (com.amitshekhar.android:android-networking), which no
 * registry here serves. A working replacement: the POST goes out through OkHttp, the body is
 * parsed with org.json, and the listener hears the answer on the main thread.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    /** Set by initialize; requests made before it fail, as with the real library. */
    static OkHttpClient client;

    public static void initialize(Context context) {
        client = new OkHttpClient();
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(client, url);
    }
}
