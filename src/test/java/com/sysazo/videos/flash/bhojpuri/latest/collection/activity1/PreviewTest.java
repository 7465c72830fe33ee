/*
 * Robolectric tests of PreviewActivity and FullScreenVideo. They set Config's static fields
 * directly rather than going through the list screens. choose fills the category list with plain
 * videos followed by one ad row, marks one video as current and sets the other apps. The tests
 * cover the header, image and related list, the more-apps slots, playback, related taps, the limit
 * on related videos, the player's URI and state, and when the rating dialog appears. Config is
 * static and shared, so each preview test calls choose first to clear what earlier tests left.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.activity1;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sysazo.videos.flash.bhojpuri.latest.collection.Activity.FullScreenVideo;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Config;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Data;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.OtherApps;
import com.sysazo.videos.flash.bhojpuri.latest.collection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import com.google.gson.Gson;

import static com.sysazo.videos.flash.bhojpuri.latest.collection.FeedFixture.nextStarted;
import static com.sysazo.videos.flash.bhojpuri.latest.collection.FeedFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    private static Data video(String id) {
        // Title, thumbnail and URL all derive from the id, so video("v2") built twice has equal
        // fields; choose relies on this to mark the current video.
        return new Data(id, "Video " + id, "http://videohost.example/thumbs/" + id + ".jpg", "http://videohost.example/videos/" + id + ".mp4");
    }

    /** Leaves Config as a list screen does: the category's rows, with the chosen one among them. */
    private static void choose(int rows, String chosen, String... apps) {
        Config.data_category_list.clear();
        for (int i = 0; i < rows; i++) Config.data_category_list.add(video("v" + i));
        // The ad row always comes last in the category list, and its vID links away from the video
        // host.
        Config.data_category_list.add(new Data("ad", "Offer", "", "https://ads.example/offer"));
        Config.video_url = video(chosen).getvID();
        Config.video_name = video(chosen).getTitle();
        Config.video_thumbnil = video(chosen).getThumbnil();
        Config.otherApps.clear();
        for (String app : apps) {
            // Each app is parsed from JSON with Gson, setting only its package and title.
            Config.otherApps.add(new Gson().fromJson("{'package':'" + app + "','title':'" + app + "'}", OtherApps.class));
        }
    }

    @Test
    public void previewShowsTheVideoItsCategoryAndOtherApps() throws Exception {
        choose(4, "v2", "com.example.one", "com.example.two");
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        assertEquals("Video v2", ((TextView) preview.findViewById(R.id.txt_header)).getText().toString());
        assertNotNull(((ImageView) preview.findViewById(R.id.img)).getDrawable());
        // Four plain rows plus the ad row, without the current v2, leave four related entries.
        assertEquals(4, preview.dataList.size());
        for (Data related : preview.dataList) assertFalse(related.getvID().equals(Config.video_url));

        // More apps: two shown, the third slot left empty; a tap opens the store page.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.lay_more_apps).getVisibility());
        assertEquals(Config.otherApps.get(1).getTitle(), ((TextView) preview.findViewById(R.id.txt_app_2)).getText().toString());
        // Only two apps were given, so the third slot's title stays empty.
        assertEquals("", ((TextView) preview.findViewById(R.id.txt_app_3)).getText().toString());
        preview.findViewById(R.id.lay_app_2).performClick();
        assertEquals("market://details?id=" + Config.otherApps.get(1).getPackage_name(), shadowOf(preview).getNextStartedActivity().getDataString());

        // The preview plays full screen once the interstitial is done with.
        preview.findViewById(R.id.lay_preview).performClick();
        Intent player = nextStarted(preview);
        assertEquals(FullScreenVideo.class.getName(), player.getComponent().getClassName());
        assertEquals("http://videohost.example/videos/v2.mp4", player.getStringExtra("url"));

        int ad = 0;
        while (!preview.dataList.get(ad).getId().equals("ad")) ad++;
        tap(preview.videoList, ad);
        assertEquals("https://ads.example/offer", shadowOf(preview).getNextStartedActivity().getDataString());

        // A related video replaces this preview.
        Data other = preview.dataList.get(ad == 0 ? 1 : 0);
        tap(preview.videoList, preview.dataList.indexOf(other));
        assertEquals(PreviewActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // Tapping a related video starts a new PreviewActivity and finishes this one, after
        // writing that video into Config.
        assertTrue(preview.isFinishing());
        assertEquals(other.getvID(), Config.video_url);
        assertEquals(other.getTitle(), Config.video_name);
    }

    @Test
    public void relatedVideosAreAtMost21WithoutTheCurrentOneAndNoAppsHideTheirSection() {
        choose(29, "v7");
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        // From 29 plain rows and the ad, the preview keeps 20 or 21 entries, never the current
        // one; the test accepts either size.
        assertTrue(preview.dataList.size() == 20 || preview.dataList.size() == 21);
        for (Data related : preview.dataList) assertFalse(related.getvID().equals(Config.video_url));
        // choose was given no apps here, so the more-apps section is hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.lay_more_apps).getVisibility());
    }

    @Test
    public void playerPlaysTheUrlItIsGiven() {
        String url = "http://videohost.example/videos/v1.mp4";
        FullScreenVideo player = Robolectric.buildActivity(FullScreenVideo.class, new Intent().putExtra("url", url)).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(url, video.getVideoURIString());
        // START is the state ShadowVideoView records after start(), so onCreate must have started
        // playback.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void everyTenthResumeRunsTheRatingSetUpWhichAsksOnceItsConditionsHold() {
        choose(2, "v0");
        // rate_show_dialog is static, so it is reset to keep earlier tests from shifting the
        // resume count.
        Config.rate_show_dialog = 0;
        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class).setup();
        // RateThisApp counts a launch at resumes 10, 20 and 30, and asks at the third.
        for (int resume = 2; resume < 30; resume++) {
            preview.pause().resume();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        preview.pause().resume();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message must be the app's rate_app_description string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rate_app_description), shadowOf(dialog).getMessage().toString());
    }
}
