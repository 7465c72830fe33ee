/*
 * STAND-IN for Fast Android Networking (com.amitshekhar.android:android-networking), which no
 * registry here serves. A working replacement: the POST goes out through OkHttp, the body is
 * parsed with org.json, and the listener hears the answer on the main thread.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
