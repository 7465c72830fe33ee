/*
 * Shows a paged, vertically scrolling list of videos for the category named in the launching
 * intent. Pages come as JSON from a remote endpoint and are appended both to a list shared with
 * the adapter and to the global Config.data_category_list. Scrolling down near the end fetches the
 * next page, gated by the loading and api_call flags and by currentPage, which advances only when
 * a page returns items. Tapping a non-"ad" row or pressing back first tries an interstitial ad
 * behind a progress dialog, and opens the preview or finishes only after the ad closes or fails to
 * load. One progressDialog field is shared by fetches, taps and back presses, and DismissPD closes
 * whichever dialog it currently holds.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.activity1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Adapter.PaginationAdapter;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.ClickListener;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Config;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Data;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.RecyclerTouchListener;
import com.sysazo.videos.flash.bhojpuri.latest.collection.R;
import com.kobakei.ratethisapp.RateThisApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListWithoutImageActivity extends AppCompatActivity {

    /**
     * Read from the "cat_id" extra in onCreate and URI-encoded into every page request as the cat
     * parameter.
     */
    String categoryId = "";
    RecyclerView videoRecyclerView;
    TextView headerText;
    ImageView backButton;
    String TAG = "VideoListWithoutImageActivity";
    /**
     * loading is true from the start of a fetch until its response or error arrives, so scroll
     * events cannot start a second fetch meanwhile; api_call turns false once a page comes back
     * empty, which stops all later scroll-triggered fetches.
     */
    private boolean loading = false, api_call = true;
    /**
     * Zero-based page number sent as the p parameter; a failed request leaves it unchanged, so the
     * next qualifying scroll asks for the same page again.
     */
    int currentPage = 0;
    ProgressDialog progressDialog;
    PaginationAdapter adapter;
    /**
     * Recomputed on every downward scroll to decide whether the end of the list is near.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem;
    private int previousTotal = 0;
    /**
     * How many rows before the end of the list the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Shared by reference with the adapter, so rows appended in onResponse show up after
     * notifyDataSetChanged; the click handler indexes it by adapter position.
     */
    final ArrayList<Data> videoList = new ArrayList<Data>();
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_without_image_activity);

        // Emptied before the first fetch, so the shared list holds only the pages this screen
        // loads afterwards.
        Config.data_category_list.clear();

        // Created once; the same adRequest is reused for the banner and for every interstitial
        // load.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.i4));
        adRequest = new AdRequest.Builder().build();


        // Banner Ad

        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
        // The banner is made visible only after an ad has actually loaded.
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        categoryId = getIntent().getStringExtra("cat_id");

        headerText = findViewById(R.id.txt_header);
        headerText.setText(getIntent().getStringExtra("cat_name"));
        videoRecyclerView = findViewById(R.id.recycler_videos);
        // Kept final so the scroll listener can read the item count and first visible position
        // from it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(VideoListWithoutImageActivity.this, LinearLayoutManager.VERTICAL, false);
        videoRecyclerView.setLayoutManager(layoutManager);
        videoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PaginationAdapter(VideoListWithoutImageActivity.this, videoList);
        videoRecyclerView.setAdapter(adapter);

        videoRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, videoRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Rows whose id is "ad" in any letter case do nothing on tap; other rows show a
                // dialog that an outside touch can cancel while the interstitial loads.
                if (!videoList.get(position).getId().toLowerCase().equals("ad")) {
                    progressDialog = ProgressDialog.show(VideoListWithoutImageActivity.this, "", "Loading...", true);
                    progressDialog.setCanceledOnTouchOutside(true);

                    interstitialAd.loadAd(adRequest);
                    // Each tap installs a new listener that captures its own position, replacing
                    // the one from any earlier tap or back press.
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            DismissPD();
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            DismissPD();
                            // The chosen video is handed over through Config fields, because the
                            // intent to PreviewActivity carries no extras.
                            Config.video_url = videoList.get(position).getvID();
                            Config.video_name = videoList.get(position).getTitle();
                            Config.video_thumbnil = videoList.get(position).getThumbnil();

                            Intent intent = new Intent(VideoListWithoutImageActivity.this, PreviewActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Same hand-off as on load failure, done once the user has dismissed
                            // the interstitial.
                            Config.video_url = videoList.get(position).getvID();
                            Config.video_name = videoList.get(position).getTitle();
                            Config.video_thumbnil = videoList.get(position).getThumbnil();
                            Intent intent = new Intent(VideoListWithoutImageActivity.this, PreviewActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls (positive dy) can trigger a fetch.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = videoRecyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Example: 20 items, 6 rows on screen, first visible row 9 gives 20 - 6 = 14
                    // <= 9 + 5 = 14, so the next page is requested.
                    if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        Log.e("Yaeye!", "end called");
                        if (api_call && !loading) {
                            // The page number is passed as a string and parsed back inside
                            // GetVideoList.
                            GetVideoList(String.valueOf(currentPage));
                        }
                    }
                }
            }
        });

        // Loads page 0 once the list and adapter are wired up.
        GetVideoList(String.valueOf(currentPage));

        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Closes a dialog that may still be open so it is not left attached to a destroyed
        // activity.
        DismissPD();
        super.onDestroy();
    }

    /**
     * Acts only on the dialog currently stored in progressDialog and only if it is still showing;
     * calling it again afterwards does nothing.
     */
    private void DismissPD() {
        if (progressDialog != null && progressDialog.isShowing())
            this.progressDialog.dismiss();
    }

    /**
     * super is not called, so leaving depends on finish() in the ad callbacks, which run when the
     * interstitial closes or fails to load.
     */
    public void onBackPressed() {
        progressDialog = ProgressDialog.show(this, "", "Loading...", true);
        progressDialog.setCanceledOnTouchOutside(true);

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                DismissPD();
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                DismissPD();
                finish();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });
    }


    /**
     * Marks a fetch in progress, shows a dialog, posts the request, then appends any returned rows
     * and advances the page; every outcome clears loading and dismisses the dialog.
     */
    private void GetVideoList(String pageCount){
        loading = true;
        progressDialog = ProgressDialog.show(VideoListWithoutImageActivity.this, "", "Loading...", true);
        // Page "0" keeps the dialog centred; later pages such as "1" move it to the bottom so the
        // list above stays in view.
        if (Integer.parseInt(pageCount) > 0) {
            progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        // Both values are URI-encoded before being joined into the query string.
        String encodedCategoryId = Uri.encode(categoryId);
        String encodedPageCount = Uri.encode(pageCount);
        Log.e(TAG," url : http://catalog.example/service/API.php?cat="+encodedCategoryId+"&p="+encodedPageCount);
        AndroidNetworking.post("http://catalog.example/service/API.php?cat="+encodedCategoryId+"&p="+encodedPageCount)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loading = false;

                        Log.e(TAG," Response : "+response);
                        try {
                            // A response without a "data" array throws JSONException and ends in
                            // the catch block's toast.
                            final JSONArray jsonArray = response.getJSONArray("data");
                            if (jsonArray.length() > 0) {
                                // Advances only on a non-empty page: after page 0 returns items,
                                // the next scroll requests page 1.
                                currentPage ++;

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    final JSONObject json = jsonArray.getJSONObject(i);
                                    // Each item becomes two separate Data objects, one for the
                                    // adapter list and one for the Config list.
                                    videoList.add(new Data(json.getString("id"),json.getString("title"),json.getString("thumbnil"), json.getString("vID")));
                                    Config.data_category_list.add(new Data(json.getString("id"),json.getString("title"),json.getString("thumbnil"), json.getString("vID")));
                                }
                            } else if (jsonArray.length() < 20) {
                                api_call = false;
                            }
                            adapter.notifyDataSetChanged();
                            DismissPD();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The adapter is still refreshed and the dialog closed, so a bad page
                            // leaves the list as it was; loading was already cleared above.
                            adapter.notifyDataSetChanged();
                            DismissPD();
                            Toast.makeText(VideoListWithoutImageActivity.this, "Something went wrong...", Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        loading = false;
                        DismissPD();
                    }
                });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The counter lives in Config and grows by one on each resume, so the rate prompt logic
        // runs on values 10, 20, 30 and so on.
        Config.rate_show_dialog = Config.rate_show_dialog + 1;
        if (Config.rate_show_dialog % 10 == 0) {
            // RateThisApp is configured and given empty callbacks, then its launch tracking and
            // conditional dialog run, all only on those resumes.
            RateThisApp.Config config = new RateThisApp.Config(1, 3);
            config.setMessage(R.string.rate_app_description);
            RateThisApp.init(config);
            RateThisApp.setCallback(new RateThisApp.Callback() {
                @Override
                public void onYesClicked() {

                }

                @Override
                public void onNoClicked() {

                }

                @Override
                public void onCancelClicked() {

                }
            });

            // Monitor launch times and interval from installation
            RateThisApp.onCreate(VideoListWithoutImageActivity.this);
            // Show a dialog if conditions are met
            RateThisApp.showRateDialog(VideoListWithoutImageActivity.this);
        }
    }

}
