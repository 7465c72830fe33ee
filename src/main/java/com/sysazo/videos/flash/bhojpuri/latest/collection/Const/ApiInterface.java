/*
 * Declares the single Retrofit GET call that fetches the app's catalog and parses it into an
 * Example.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Const;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    @GET("API.php?app=com.sysazo.videos.flash.bhojpuri.latest.collection")
    Call<Example> getCat();

}
