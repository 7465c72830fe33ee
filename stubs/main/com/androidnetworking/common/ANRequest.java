/*
 * STAND-IN for Fast Android Networking (com.amitshekhar.android:android-networking), which no
 * registry here serves. A working replacement: the POST goes out through OkHttp, the body is
 * parsed with org.json, and the listener hears the answer on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {

    private final OkHttpClient client;
    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ANRequest(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    /**
     * Posts an empty body. An HTTP error status, a failed connection or a body that is not a JSON
     * object goes to onError; all answers come on the main thread.
     */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, new ANError("connectionError", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(listener, new ANError("responseFromServerError: " + response.code(), null));
                        return;
                    }
                    final JSONObject json = new JSONObject(response.body().string());
                    mainHandler.post(() -> listener.onResponse(json));
                } catch (IOException | JSONException e) {
                    fail(listener, new ANError("parseError", e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final JSONObjectRequestListener listener, final ANError error) {
        mainHandler.post(() -> listener.onError(error));
    }

    public static class PostRequestBuilder {

        private final OkHttpClient client;
        private final String url;

        public PostRequestBuilder(OkHttpClient client, String url) {
            this.client = client;
            this.url = url;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(client, url);
        }
    }
}
