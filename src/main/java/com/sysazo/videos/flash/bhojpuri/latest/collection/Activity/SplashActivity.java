/*
 * Loads the category, trending and other-app lists from the API at startup, stores them in the
 * shared static lists on Config, then shows an interstitial ad and opens MainActivity when that ad
 * closes or fails to load. onCreate starts the request only when Example.isInternetAvailable
 * returns true. Otherwise, and on any failed call, it shows a toast, hides the progress bar and
 * stays on this screen. The Retrofit callback and the ad listener chain the steps, so MainActivity
 * opens only after the Config lists have been refilled.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.ApiClient;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.ApiInterface;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Config;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Data;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Example;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.OtherApps;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.VideoCategory;
import com.sysazo.videos.flash.bhojpuri.latest.collection.R;
import com.sysazo.videos.flash.bhojpuri.latest.collection.activity1.MainActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity {

    ApiInterface apiInterface;
    /**
     * Log tag used by onFailure when the request fails.
     */
    String tag="SplashActivity";
    /**
     * Found in onCreate and hidden when the request cannot be made or fails.
     */
    ProgressBar progressBar;
    /**
     * Created anew on each successful response; its listener decides when this screen closes.
     */
    InterstitialAd interstitialAd;
    AdRequest adRequest;

    /**
     * The request runs asynchronously through enqueue, so onCreate returns at once and the results
     * arrive later in the callbacks.
     */
    private void getCat() {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Example> listCall = apiInterface.getCat();

        listCall.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {

                // A non-success status leaves no body; it is handled as a failed call.
                if (response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                } else if (response.body().getData().size() == 0) {
                    // An empty data list stops here: no Config list is updated, no ad is loaded
                    // and the screen stays open.
                    Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
                } else if (response.body().getData().size() > 0) {

                    List<VideoCategory> data = response.body().getData();

                    // The Config lists are static and shared, so they are cleared before
                    // refilling; without this, a second response would append duplicates to the
                    // old items.
                    Config.categories_with_image.clear();
                    Config.categories_without_image.clear();

                    // Each item goes to exactly one list: a non-empty image string to
                    // categories_with_image, an empty one to categories_without_image. Response
                    // order is kept within each list.
                    for (int i = 0; i < data.size(); i++) {
                        if (!data.get(i).getImage().equals("")) {
                            Config.categories_with_image.add(data.get(i));
                        } else {
                            Config.categories_without_image.add(data.get(i));
                        }
                    }

                    List<Data> trending = response.body().getTrending();

                    // Replaced wholesale rather than merged, for the same reason as the category
                    // lists.
                    Config.trending_data.clear();
                    Config.trending_data.addAll(trending);


                    List<OtherApps> otherApps = response.body().getOtherApps();

                    Config.otherApps.clear();
                    Config.otherApps.addAll(otherApps);

                    // The ads SDK is set up only after the data has arrived, so the ad step, and
                    // with it the move to MainActivity, starts only once Config has been filled.
                    MobileAds.initialize(SplashActivity.this, getResources().getString(R.string.ad_app_id));

                    adRequest = new AdRequest.Builder().build();
                    interstitialAd = new InterstitialAd(SplashActivity.this);
                    interstitialAd.setAdUnitId(getResources().getString(R.string.i1));
                    interstitialAd.loadAd(adRequest);
                    // Both onAdClosed and onAdFailedToLoad finish this screen and start
                    // MainActivity, so the user moves on whether or not the ad is seen. onAdLoaded
                    // only shows the ad, and closing it then leads to onAdClosed.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // finish removes the splash from the back stack, so pressing back in
                            // MainActivity does not return here.
                            finish();
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            finish();
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            interstitialAd.show();
                        }
                    });



                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {

                // Reached for network errors and, through the branch above, for responses without
                // a body, whose message then reads like "HTTP 500".
                Log.e(tag, " Throwable : " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Please check your Internet Connection.!!", Toast.LENGTH_LONG).show();
                // The screen is not closed, so hiding the progress bar is the only sign that
                // loading has ended.
                progressBar.setVisibility(View.GONE);

            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        progressBar = findViewById(R.id.progressbar);

        // Skips the network call entirely when offline, giving the same toast and hidden progress
        // bar as a failed call.
        if(Example.isInternetAvailable(SplashActivity.this)){

            getCat();

        }else {
            Toast.makeText(getApplicationContext(), "Please check your Internet Connection.!!", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
