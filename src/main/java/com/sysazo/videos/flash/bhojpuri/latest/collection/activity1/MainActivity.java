/*
 * Builds the home screen from lists that must already be in Config's static fields when onCreate
 * runs; nothing is fetched here. The two category lists share showCategories, which attaches a
 * CategoryAdapter and a tap listener that opens a list screen with the category's id and name.
 * Trending videos use a vertical VideoAdapter, and other apps use a horizontal OtherAppAdapter
 * whose taps open the app's store page. RecyclerTouchListener detects the taps, so each listener
 * maps the touched position back into the same Config list the adapter shows.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.activity1;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Adapter.CategoryAdapter;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Adapter.OtherAppAdapter;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Adapter.VideoAdapter;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.ClickListener;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Config;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.RecyclerTouchListener;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.VideoCategory;
import com.sysazo.videos.flash.bhojpuri.latest.collection.R;

import java.util.List;

/**
 * Home screen. Shows the lists that SplashActivity filled in Config: categories with an image,
 * categories without one, trending videos and other apps.
 */
public class MainActivity extends AppCompatActivity {

    RecyclerView categoryWithImageList;
    RecyclerView categoryWithoutImageList;
    RecyclerView trendingList;
    RecyclerView otherAppList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // The list screens post through the networking library, which must be initialised first.
        AndroidNetworking.initialize(getApplicationContext());

        categoryWithImageList = findViewById(R.id.recycler_cat_with_image);
        showCategories(categoryWithImageList, Config.categories_with_image, VideoListWithImageActivity.class);

        categoryWithoutImageList = findViewById(R.id.recycler_cat_without_image);
        showCategories(categoryWithoutImageList, Config.categories_without_image, VideoListWithoutImageActivity.class);

        trendingList = findViewById(R.id.recycler_trending);
        trendingList.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));
        trendingList.setNestedScrollingEnabled(false);
        trendingList.setAdapter(new VideoAdapter(Config.trending_data, MainActivity.this));

        otherAppList = findViewById(R.id.recycler_other_apps);
        otherAppList.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        otherAppList.setAdapter(new OtherAppAdapter(MainActivity.this, Config.otherApps));
        otherAppList.addOnItemTouchListener(new RecyclerTouchListener(MainActivity.this, otherAppList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes the same Config.otherApps list the adapter was given, so a
                // tap on position 1 gives the second app's package.
                String packageName = Config.otherApps.get(position).getPackage_name();
                // The market scheme is tried first. If no installed activity handles it,
                // startActivity throws ActivityNotFoundException and the same package opens on the
                // store's web page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * A tapped category opens the given list screen with its id and name.
     */
    private void showCategories(RecyclerView list, final List<VideoCategory> categories, final Class<?> listScreen) {
        // Both category lists go through this one method, so they get the same vertical layout,
        // adapter and tap handling and differ only in their data and target screen.
        list.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(new CategoryAdapter(MainActivity.this, categories));
        list.addOnItemTouchListener(new RecyclerTouchListener(MainActivity.this, list, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // listScreen and categories are final so the anonymous listener can capture them.
                // Each list keeps its own pair, so the with-image list always opens
                // VideoListWithImageActivity.
                Intent intent = new Intent(MainActivity.this, listScreen);
                // Id and name come from the tapped position of the same list the adapter shows, so
                // the extras always match the row that was touched.
                intent.putExtra("cat_id", categories.get(position).getId());
                intent.putExtra("cat_name", categories.get(position).getName());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
}
