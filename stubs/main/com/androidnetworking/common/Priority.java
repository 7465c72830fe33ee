/*
 * STAND-IN for Fast Android Networking (com.amitshekhar.android:android-networking), which no
 * registry here serves. A working replacement: the POST goes out through OkHttp, the body is
 * parsed with org.json, and the listener hears the answer on the main thread.
 */
package com.androidnetworking.common;

/** OkHttp has no request priority, so the stand-in keeps the value and no more. */
public enum Priority {
    HIGH
}
