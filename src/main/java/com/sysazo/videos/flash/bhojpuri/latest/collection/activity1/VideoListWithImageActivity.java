/*
 * Lists the videos of one category, whose id and name arrive as intent extras, and fetches pages
 * from a JSON feed as the user scrolls. Each page is appended both to the adapter's list and to
 * the shared Config.data_category_list, which onCreate clears first. PreviewActivity later draws
 * its suggestions from that shared list. Scrolling near the end calls GetVideoList with the
 * current page number. The loading flag blocks overlapping requests, and api_call stops them once
 * an empty page arrives. Tapping a video shows an interstitial, then stores the video in Config
 * and opens PreviewActivity.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.activity1;

import android.app.ProgressDialog;
import android.content.Intent;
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

public class VideoListWithImageActivity extends AppCompatActivity {

    TextView headerTitle;
    ImageView backButton;
    RecyclerView videoList;
    PaginationAdapter adapter;
    ProgressDialog progressDialog;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    AdView adView;


    String categoryId = "";
    String TAG = "VideoListWithImageActivity";

    /**
     * Page to request next. It starts at 0 and grows only when a page has entries, so an empty or
     * failed response leaves it unchanged.
     */
    int pageNumber = 0;

    /**
     * True from the start of a request until either of its callbacks runs.
     */
    private boolean loading = false;
    private int previousTotal = 0;
    /**
     * How many items from the end of the list the next page is requested.
     */
    private int visibleThreshold = 5;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Cleared after an empty page and never set back to true in this activity, so loading stops
     * for the rest of its life.
     */
    private boolean api_call = true;

    /**
     * Backing list given to the adapter; it is mutated in place and followed by
     * notifyDataSetChanged.
     */
    final ArrayList<Data> videoItems = new ArrayList<>();


    private void DismissPD() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The page is passed as a string and parsed back only to place the dialog. Pages after the
     * first put the dialog at the bottom of the window instead of its default position.
     */
    private void GetVideoList(final String page) {
        loading = true;
        progressDialog = ProgressDialog.show(VideoListWithImageActivity.this, "", "Loading...", true);

        if (Integer.parseInt(page) > 0) {
            progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        Log.e(TAG, " url : http://videohost.example/feed/API.php?cat=" + categoryId + "&p=" + page);
        // The category and page go as query parameters of a POST. Each entry needs the keys id,
        // title, thumbnil and vID. A missing key throws JSONException after pageNumber was already
        // incremented; rows added before the failing entry are kept, and the list is refreshed,
        // the dialog closed and a toast shown.
        AndroidNetworking.post("http://videohost.example/feed/API.php?cat=" + categoryId + "&p=" + page)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loading = false;
                        Log.e(TAG, " Response : " + response);
                        try {

                            JSONArray dataArray = response.getJSONArray("data");

                            if (dataArray.length() > 0) {

                                pageNumber++;
                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject dataObject = dataArray.getJSONObject(i);

                                    videoItems.add(new Data(
                                            dataObject.getString("id"),
                                            dataObject.getString("title"),
                                            dataObject.getString("thumbnil"),
                                            dataObject.getString("vID")
                                    ));
                                    Config.data_category_list.add(new Data(
                                            dataObject.getString("id"),
                                            dataObject.getString("title"),
                                            dataObject.getString("thumbnil"),
                                            dataObject.getString("vID")
                                    ));
                                }

                            } else {

                                // This branch runs only for an empty array, so the check always
                                // holds and any empty page turns further loading off.
                                if (dataArray.length() < 20) {
                                    api_call = false;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            DismissPD();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            DismissPD();

                            Toast.makeText(VideoListWithImageActivity.this, "Something went wrong...", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Only the flag and the dialog are reset. pageNumber stays the same, so
                        // the next qualifying scroll retries the same page, and no message is
                        // shown.
                        loading = false;
                        DismissPD();
                    }
                });
    }

    @Override
    public void onBackPressed() {

        // Back shows a dialog while an interstitial loads. A closed ad finishes the activity; a
        // failed load dismisses the dialog and finishes; a loaded ad dismisses the dialog and is
        // shown, so exit waits for it to close.
        progressDialog = ProgressDialog.show(VideoListWithImageActivity.this, "", "Loading...", true);
        progressDialog.setCanceledOnTouchOutside(true);

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                DismissPD();
                finish();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                DismissPD();
                interstitialAd.show();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_without_image_activity);

        // Empties the shared list so it holds only this category's entries as pages arrive in
        // onResponse.
        Config.data_category_list.clear();

        interstitialAd = new InterstitialAd(this);
        // Uses a different string resource for the ad unit than PreviewActivity, together with one
        // adRequest shared by the banner and interstitials.
        interstitialAd.setAdUnitId(getResources().getString(R.string.i4));
        adRequest = new AdRequest.Builder().build();

        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        categoryId = getIntent().getStringExtra("cat_id");
        headerTitle = findViewById(R.id.txt_header);
        headerTitle.setText(getIntent().getStringExtra("cat_name"));

        videoList = findViewById(R.id.recycler_videos);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VideoListWithImageActivity.this, LinearLayoutManager.VERTICAL, false);

        videoList.setLayoutManager(linearLayoutManager);
        videoList.setItemAnimator(new DefaultItemAnimator());

        adapter = new PaginationAdapter(VideoListWithImageActivity.this, videoItems);
        videoList.setAdapter(adapter);

        videoList.addOnItemTouchListener(new RecyclerTouchListener(VideoListWithImageActivity.this, videoList, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Rows with id "ad" do nothing when tapped on this screen.
                if (!videoItems.get(position).getId().equals("ad")) {

                    progressDialog = ProgressDialog.show(VideoListWithImageActivity.this, "", "Loading...", true);
                    progressDialog.setCanceledOnTouchOutside(true);

                    interstitialAd.loadAd(adRequest);
                    // The listener captures the tapped position. Config is written only when the
                    // ad closes or fails to load, right before PreviewActivity starts; after a
                    // successful load, PreviewActivity opens once the user closes the ad.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            Config.video_url = videoItems.get(position).getvID();
                            Config.video_name = videoItems.get(position).getTitle();
                            Config.video_thumbnil = videoItems.get(position).getThumbnil();

                            Intent i = new Intent(VideoListWithImageActivity.this, PreviewActivity.class);
                            startActivity(i);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            DismissPD();

                            Config.video_url = videoItems.get(position).getvID();
                            Config.video_name = videoItems.get(position).getTitle();
                            Config.video_thumbnil = videoItems.get(position).getThumbnil();

                            Intent i = new Intent(VideoListWithImageActivity.this, PreviewActivity.class);
                            startActivity(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            DismissPD();
                            interstitialAd.show();
                        }
                    });
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls (positive dy) can trigger a fetch.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = videoList.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                    // Requests more when the unseen items below the first visible one fall within
                    // the threshold. With 20 items, 6 visible and the first at 9, 14 is at most 14
                    // and a fetch triggers; with the first at 8, 14 exceeds 13 and nothing
                    // happens.
                    if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        Log.e("Yaeye!", "end called");
                        // Both flags are checked because onScrolled fires many times while a
                        // single request is still running.
                        if (api_call && !loading) {
                            GetVideoList(String.valueOf(pageNumber));
                        }
                    }
                }
            }
        });

        // loading starts false, so the first page, number 0, is always requested here.
        if (!loading) {
            GetVideoList(String.valueOf(pageNumber));
        }

        backButton = findViewById(R.id.img_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        DismissPD();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The counter is shared through Config with PreviewActivity, so a resume on either screen
        // advances the same every-tenth-time rating check, and its arguments are the same
        // install-day and launch-count thresholds.
        Config.rate_show_dialog++;
        if (Config.rate_show_dialog % 10 == 0) {
            RateThisApp.Config config = new RateThisApp.Config(1, 3);
            config.setMessage(R.string.rate_app_description);
            RateThisApp.init(config);

// Set callback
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
            RateThisApp.onCreate(this);
// Show a dialog if conditions are met
            RateThisApp.showRateDialog(this);
        }
    }
}
