/*
 * Runnable entry point rather than a check. It serves the catalogue file named by the catalog
 * system property, or the sample under stubs, launches through SplashActivity, opens the screen
 * the splash starts, and prints the rows of the home screen's lists. It asserts nothing beyond
 * what FeedFixture checks during the launch.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (README): the feed stand-in on a catalogue (-Dcatalog, else the sample in
 * stubs/), then the launcher activity under Robolectric, following the activity it opens, and
 * prints what the home screen shows. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        FeedFixture.serve(Paths.get(System.getProperty("catalog", "stubs/sample-catalog.json")));
        Intent next = FeedFixture.launch();
        System.out.println("Launch opened " + next.getComponent().getShortClassName());
        Activity home = FeedFixture.open(next);
        // Idling lets queued layout run, so the lists report the rows actually on screen.
        shadowOf(Looper.getMainLooper()).idle();
        print("Categories with an image", home.findViewById(R.id.recycler_cat_with_image), R.id.txt_title);
        print("Categories without an image", home.findViewById(R.id.recycler_cat_without_image), R.id.txt_title);
        print("Trending videos", home.findViewById(R.id.recycler_trending), R.id.vid_name);
        RecyclerView apps = home.findViewById(R.id.recycler_other_apps);
        // Only laid-out icons are counted, and each title is read from Config.otherApps at the
        // same index, which follows the adapter's order.
        System.out.println("Other apps (" + apps.getChildCount() + " icons):");
        for (int i = 0; i < apps.getChildCount(); i++) {
            System.out.println("  icon of " + Config.otherApps.get(i).getTitle());
        }
        FeedFixture.stop();
    }

    private static void print(String heading, RecyclerView list, int textId) {
        // getChildCount counts only laid-out rows, so a long list prints just its visible part.
        System.out.println(heading + " (" + list.getChildCount() + " rows):");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // isShown is true only when the label and all its ancestors are visible, so only rows
            // whose ad label shows get the marker.
            boolean ad = list.getChildAt(i).findViewById(R.id.txt_ad).isShown();
            System.out.println("  " + text.getText() + (ad ? "  [Ad]" : ""));
        }
    }
}
