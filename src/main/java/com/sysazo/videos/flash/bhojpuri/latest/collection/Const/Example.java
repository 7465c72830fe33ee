/*
 * Gson model of the catalog response returned by ApiInterface.getCat: a list of VideoCategory, a
 * trending list of Data, an ads string and a list of OtherApps. It also carries a static network
 * check that uses none of these fields.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Const;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Example {

    /**
     * Each annotated list stays null when its key is missing from the response.
     */
    @SerializedName("data")
    @Expose
    private List<VideoCategory> data = null;
    @SerializedName("trending")
    @Expose
    private List<Data> trending = null;
    @SerializedName("ads")
    @Expose
    private String ads;
    @SerializedName("otherApps")
    @Expose
    private List<OtherApps> otherApps = null;
    /**
     * This field has no annotations, so it is filled only if Gson maps a moreApps key by field
     * name; otherwise getApps returns null.
     */
    private List<MoreApps> moreApps = null;

    public List<MoreApps> getApps() {
        return moreApps;
    }

    public List<VideoCategory> getData() {
        return data;
    }

    public List<Data> getTrending() {
        return trending;
    }


    public String getAds() {
        return ads;
    }

    public List<OtherApps> getOtherApps() {
        return otherApps;
    }

    /**
     * Returns false for a null context, when there is no active network or when it is not connected.
     */
    public static boolean isInternetAvailable(Context context) {
        // A null context short-circuits before any system service lookup.
        if (context == null) return false;

        // A null result means no active network, handled in the first branch below.
        NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        if (info == null) {
            Log.d("no interent", "no internet connection");
            return false;
        } else {
            // isConnected reports the link state only; it does not prove that any server is
            // reachable.
            if (info.isConnected()) {
                Log.d("interent", " internet connection available...");
                return true;
            } else {
                Log.d("interent connection", " internet connection");
                return false;
            }

        }
    }

}
