/*
 * Shows a preview of the video whose URL, name and thumbnail the previous screen left in Config.
 * Below it are a shuffled list of other videos taken from the shared Config.data_category_list and
 * up to three promoted apps from Config.otherApps. Tapping the preview, pressing back or tapping
 * the back button first loads an interstitial behind a progress dialog. The ad's close or load
 * failure then opens FullScreenVideo or finishes the activity. Tapping a list item rewrites the
 * Config video fields and restarts this activity so onCreate reads them again.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.activity1;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Activity.FullScreenVideo;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Adapter.PaginationAdapter;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.ClickListener;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Config;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Data;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.RecyclerTouchListener;
import com.sysazo.videos.flash.bhojpuri.latest.collection.R;
import com.kobakei.ratethisapp.RateThisApp;

import java.util.ArrayList;
import java.util.Collections;

public class PreviewActivity extends AppCompatActivity {

    /**
     * One field serves the back flow and the preview flow, so DismissPD always acts on whichever
     * dialog was created last.
     */
    ProgressDialog progressDialog;
    TextView headerTitle;
    ImageView thumbnailView;
    ImageView backButton;
    RecyclerView videoList;
    PaginationAdapter adapter;
    /**
     * Filtered suggestions shown in the list; just before full-screen playback this same list
     * object is also stored into Config.data_category_list.
     */
    ArrayList<Data> dataList = new ArrayList<>();
    RelativeLayout previewLayout;
    /**
     * Copied from Config.video_url in onCreate. It is used both to leave the current video out of
     * the suggestions and as the "url" extra for FullScreenVideo.
     */
    String videoUrl = "";
    String TAG = "PreviewActivity";
    LinearLayout moreAppsLayout;
    LinearLayout appLayout1;
    LinearLayout appLayout2;
    LinearLayout appLayout3;
    ImageView appIcon1;
    ImageView appIcon2;
    ImageView appIcon3;
    TextView appTitle1;
    TextView appTitle2;
    TextView appTitle3;

    InterstitialAd interstitialAd;
    AdRequest adRequest;
    AdView adView;

    /**
     * Acts only when a dialog exists and is still showing, so a call from an ad callback or
     * onDestroy before any dialog was created does nothing.
     */
    private void DismissPD() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {

        // The dialog can be cancelled by touching outside it, but that does not stop the ad load,
        // so the listener below still fires afterwards.
        progressDialog = ProgressDialog.show(PreviewActivity.this, "", "Loading...", true);
        progressDialog.setCanceledOnTouchOutside(true);

        // The activity leaves only through a callback. A closed ad finishes it; a failed load
        // dismisses the dialog and finishes; a loaded ad dismisses the dialog and is shown, and
        // exit then waits for onAdClosed.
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
        setContentView(R.layout.preview_activity);

        // The ad unit id comes from a string resource, and the single adRequest built here is
        // reused for the banner and for every interstitial load.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.i2));
        adRequest = new AdRequest.Builder().build();

        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
        // The banner keeps its layout visibility until a load succeeds; only then is it made
        // visible.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        previewLayout = findViewById(R.id.lay_preview);
        // Config is read once per onCreate, which is why a tap on a suggestion restarts the
        // activity instead of updating views in place.
        videoUrl = Config.video_url;

        headerTitle = findViewById(R.id.txt_header);
        headerTitle.setText(Config.video_name);

        thumbnailView = findViewById(R.id.img);
        Glide.with(this).load(Config.video_thumbnil)
                .apply(new RequestOptions().placeholder(R.drawable.video_placeholder).error(R.drawable.video_placeholder))
                .into(thumbnailView);

        videoList = findViewById(R.id.recycler_videos);

        videoList.setLayoutManager(new LinearLayoutManager(PreviewActivity.this, LinearLayoutManager.VERTICAL, false));
        videoList.setHasFixedSize(true);
        videoList.setNestedScrollingEnabled(false);

        previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same ad-then-act pattern as onBackPressed, except that the final step starts
                // FullScreenVideo and this screen stays open behind it.
                progressDialog = ProgressDialog.show(PreviewActivity.this, "", "Loading...", true);
                progressDialog.setCanceledOnTouchOutside(true);

                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        // Replaces the shared list with this screen's filtered subset, so
                        // FullScreenVideo sees at most the suggestions shown here. The close and
                        // failure paths perform the identical launch.
                        Config.data_category_list = dataList;
                        Intent i = new Intent(PreviewActivity.this, FullScreenVideo.class);
                        i.putExtra("url", videoUrl);
                        startActivity(i);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        DismissPD();

                        Config.data_category_list = dataList;
                        Intent i = new Intent(PreviewActivity.this, FullScreenVideo.class);
                        i.putExtra("url", videoUrl);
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
        });

        // Shuffles the shared list in place, so its order also changes for every other reader of
        // Config.data_category_list. The first entries are then copied, skipping the current
        // video. With 30 entries the loop visits indexes 0 to 20, which is 21 entries, and keeps
        // 20 of them if one matches videoUrl. With 8 entries it visits all 8.
        Collections.shuffle(Config.data_category_list);
        if (Config.data_category_list.size() > 20) {
            for (int i = 0; i <= 20; i++) {
                // Each kept entry is copied into a new Data with the same id, title, thumbnail and
                // vID.
                if (!Config.data_category_list.get(i).getvID().equals(videoUrl))
                    dataList.add(new Data(Config.data_category_list.get(i).getId(), Config.data_category_list.get(i).getTitle(), Config.data_category_list.get(i).getThumbnil(), Config.data_category_list.get(i).getvID()));
            }
        } else {
            for (int i = 0; i < Config.data_category_list.size(); i++) {
                if (!Config.data_category_list.get(i).getvID().equals(videoUrl))
                    dataList.add(new Data(Config.data_category_list.get(i).getId(), Config.data_category_list.get(i).getTitle(), Config.data_category_list.get(i).getThumbnil(), Config.data_category_list.get(i).getvID()));
            }
        }

        adapter = new PaginationAdapter(PreviewActivity.this, dataList);
        videoList.setAdapter(adapter);

        videoList.addOnItemTouchListener(new RecyclerTouchListener(PreviewActivity.this, videoList, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Rows whose id is "ad" carry a URI in vID that is handed to ACTION_VIEW. Other
                // rows become the new current video.
                if (dataList.get(position).getId().equals("ad")) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataList.get(position).getvID())));
                } else {
                    Config.video_thumbnil = dataList.get(position).getThumbnil();
                    Config.video_name = dataList.get(position).getTitle();
                    Config.video_url = dataList.get(position).getvID();

                    // Finishing and then relaunching the same intent replaces this screen with a
                    // fresh instance whose onCreate reads the Config values set just above. The
                    // fade overrides the default transition.
                    finish();
                    startActivity(getIntent());
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Routing the back button through onBackPressed gives it the same interstitial-before-exit
        // path as the system back key.
        backButton = findViewById(R.id.img_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        moreAppsLayout = findViewById(R.id.lay_more_apps);
        appLayout1 = findViewById(R.id.lay_app_1);
        appLayout2 = findViewById(R.id.lay_app_2);
        appLayout3 = findViewById(R.id.lay_app_3);

        appIcon1 = findViewById(R.id.img_app_1);
        appIcon2 = findViewById(R.id.img_app_2);
        appIcon3 = findViewById(R.id.img_app_3);

        appTitle1 = findViewById(R.id.txt_app_1);
        appTitle2 = findViewById(R.id.txt_app_2);
        appTitle3 = findViewById(R.id.txt_app_3);

        // The section is hidden when otherApps is null or empty. Otherwise it is shuffled and the
        // first one to three entries fill the slots in order. For example, with two apps only
        // slots 1 and 2 get an icon, a title and a click listener; slot 3 keeps its layout
        // defaults.
        if (Config.otherApps != null && Config.otherApps.size() > 0) {

            Collections.shuffle(Config.otherApps);
            if (Config.otherApps.size() >= 1) {
                Glide.with(PreviewActivity.this).load(Config.otherApps.get(0).getIcon()).apply(new RequestOptions().placeholder(R.drawable.video_placeholder).error(R.drawable.video_placeholder)).into(appIcon1);

                appTitle1.setText(Config.otherApps.get(0).getTitle());
                appLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // The store app's market URI is tried first. If no activity handles
                            // it, ActivityNotFoundException falls back to the web store page. The
                            // index is read from Config.otherApps at click time, not captured, so
                            // it follows whatever that list holds when tapped.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Config.otherApps.get(0).getPackage_name())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Config.otherApps.get(0).getPackage_name())));
                        }
                    }
                });
            }
            if (Config.otherApps.size() >= 2) {
                Glide.with(PreviewActivity.this).load(Config.otherApps.get(1).getIcon()).apply(new RequestOptions().placeholder(R.drawable.video_placeholder).error(R.drawable.video_placeholder)).into(appIcon2);

                appTitle2.setText(Config.otherApps.get(1).getTitle());
                appLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Config.otherApps.get(1).getPackage_name())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Config.otherApps.get(1).getPackage_name())));
                        }
                    }
                });
            }
            if (Config.otherApps.size() >= 3) {
                Glide.with(PreviewActivity.this).load(Config.otherApps.get(2).getIcon()).apply(new RequestOptions().placeholder(R.drawable.video_placeholder).error(R.drawable.video_placeholder)).into(appIcon3);

                appTitle3.setText(Config.otherApps.get(2).getTitle());
                appLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Config.otherApps.get(2).getPackage_name())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Config.otherApps.get(2).getPackage_name())));
                        }
                    }
                });
            }
            moreAppsLayout.setVisibility(View.VISIBLE);
        } else {
            moreAppsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any dialog still showing before the window goes away.
        DismissPD();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The counter lives in Config and is shared with other screens, so the rating block runs
        // on every tenth resume counted across them, for example at values 10, 20 and 30.
        Config.rate_show_dialog++;
        if (Config.rate_show_dialog % 10 == 0) {
            // The arguments are the library's install-day and launch-count thresholds. Because
            // RateThisApp.onCreate is only called inside this block, the library counts one launch
            // per ten resumes, and showRateDialog appears only once its own conditions are met.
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
