/*
 * Robolectric tests of the category list screens against a locally served catalogue. Setup serves
 * one category of each kind with 25 videos each, an ad row first and then 24 plain rows, and
 * reaches the home screen through the splash launch. The shared helper taps a category and checks
 * several things in turn: the first page of 20 rows, the second page that brings the total to 25,
 * exactly one request for the empty third page, that the ad row neither loads nor opens anything,
 * and that a plain row opens PreviewActivity. Shown dialogs are used to count page requests.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Config;
import com.sysazo.videos.flash.bhojpuri.latest.collection.activity1.MainActivity;
import com.sysazo.videos.flash.bhojpuri.latest.collection.activity1.PreviewActivity;
import com.sysazo.videos.flash.bhojpuri.latest.collection.activity1.VideoListWithImageActivity;
import com.sysazo.videos.flash.bhojpuri.latest.collection.activity1.VideoListWithoutImageActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sysazo.videos.flash.bhojpuri.latest.collection.FeedFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    MainActivity home;

    /** One category of each kind, 25 rows each (an ad row first), and the home screen they show. */
    @Before
    public void openHome() throws Exception {
        // The two ad rows have ids spelled in lower and upper case, so each category checks a
        // different spelling of the ad id.
        JSONArray videos = new JSONArray().put(video("ad", "1", false)).put(video("AD", "a&b c", false));
        for (int i = 1; i < 25; i++) {
            videos.put(video("h" + i, "1", false)).put(video("n" + i, "a&b c", false));
        }
        // The second category's id contains an ampersand and a space, so its test shows that the
        // whole id selects its 24 videos. Its empty image puts it in the without-image list.
        serve(APP, new JSONArray().put(category("1", "Holi", "http://videohost.example/images/holi.png"))
                .put(category("a&b c", "Mixed", "")), videos, new JSONArray());
        home = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
    }

    @After
    public void stopFeed() {
        FeedFixture.stop();
    }

    /**
     * ShadowDialog keeps every dialog shown so far, so the count only grows, and the difference
     * between two reads counts the dialogs shown in between.
     */
    private static int requests() {
        return ShadowDialog.getShownDialogs().size();
    }

    /** Opens the home screen's first category of a list, then pages, ignores the ad row and previews a video. */
    private void pagesAndOpensPreview(int homeList, String firstRow) throws Exception {
        tap(home.findViewById(homeList), 0);
        Activity screen = open(shadowOf(home).getNextStartedActivity());
        RecyclerView rows = screen.findViewById(R.id.recycler_videos);
        // The first page holds 20 rows with the ad row at position 0, so child 1 is the first
        // plain video.
        idleUntil(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals(firstRow, ((TextView) rows.getChildAt(1).findViewById(R.id.txt_title)).getText().toString());

        rows.scrollBy(0, 5000);
        // The 24 plain rows and the one ad row make 25 once the second page arrives.
        idleUntil(() -> rows.getAdapter().getItemCount() == 24 + 1);
        // The next scroll asks for the empty third page; after it, scrolling asks for nothing more.
        int before = requests();
        rows.scrollBy(0, 5000);
        // The loading dialog closing marks the end of the third request.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before + 1, requests());
        System.out.println("UPDOWN " + requests());
        System.out.println("UPDOWN " + requests());
        // Scrolling up and back down after the empty page must start no further request.
        rows.scrollBy(0, -300);
        rows.scrollBy(0, 300);
        assertEquals(before + 1, requests());

        System.out.println("AFTER " + requests());
        System.out.println("AFTER " + requests());
        rows.scrollToPosition(0);
        // Row 0 is the ad row, so tapping it must neither request a page nor start an activity.
        tap(rows, 0);
        assertEquals(before + 1, requests());
        assertNull(shadowOf(screen).getNextStartedActivity());

        tap(rows, 1);
        Intent preview = nextStarted(screen);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        Activity shown = open(preview);
        assertEquals(firstRow, ((TextView) shown.findViewById(R.id.txt_header)).getText().toString());
        // The list screen leaves all 25 loaded rows in Config.data_category_list, where the
        // preview reads them.
        assertEquals(25, Config.data_category_list.size());
    }

    @Test
    public void listWithImagePagesAndOpensPreview() throws Exception {
        pagesAndOpensPreview(R.id.recycler_cat_with_image, "Video h1");
    }

    @Test
    public void listWithoutImagePagesWithItsWholeIdAndOpensPreview() throws Exception {
        pagesAndOpensPreview(R.id.recycler_cat_without_image, "Video n1");
    }

    @Test
    public void aReplyWithoutDataShowsAnError() throws Exception {
        for (Class<? extends Activity> screen : new Class[]{VideoListWithImageActivity.class, VideoListWithoutImageActivity.class}) {
            ShadowToast.reset();
            // The served feed has no videos in category 99, so each list screen gets a reply
            // without data and must show the error toast.
            Robolectric.buildActivity(screen, new Intent().putExtra("cat_id", "99")).setup();
            idleUntil(() -> "Something went wrong...".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
