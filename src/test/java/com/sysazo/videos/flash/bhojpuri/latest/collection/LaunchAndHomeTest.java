/*
 * Robolectric tests of the launch and home screens. serveFeed writes three categories (two with an
 * image URL, one with an empty image), three videos, and two other apps. Two of the videos are
 * trending, and one of those is an ad whose vID points away from the video host. The tests check
 * how SplashActivity splits this feed into Config's lists, and how it reacts to a feed for another
 * package, to no network, to an unreachable server and to a broken catalogue. They also check how
 * the home screen binds rows and what each tap opens. Each test stops the server afterwards.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysazo.videos.flash.bhojpuri.latest.collection.Activity.FullScreenVideo;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Activity.SplashActivity;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Config;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.VideoCategory;
import com.sysazo.videos.flash.bhojpuri.latest.collection.activity1.MainActivity;
import com.sysazo.videos.flash.bhojpuri.latest.collection.activity1.VideoListWithImageActivity;
import com.sysazo.videos.flash.bhojpuri.latest.collection.activity1.VideoListWithoutImageActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.sysazo.videos.flash.bhojpuri.latest.collection.FeedFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndHomeTest {

    @After
    public void stopFeed() {
        FeedFixture.stop();
    }

    /**
     * The package name is a parameter so a test can serve a catalogue meant for another app and
     * check that the launch rejects it.
     */
    private static void serveFeed(String packageName) throws Exception {
        serve(packageName,
                new JSONArray().put(category("1", "Holi", "http://videohost.example/images/holi.png"))
                        .put(category("2", "Comedy", "")).put(category("3", "Chhath", "http://videohost.example/images/chhath.png")),
                new JSONArray().put(video("101", "1", true)).put(video("102", "2", false))
                        .put(video("ad", "1", true).put("vID", "https://ads.example/offer")),
                new JSONArray().put(app("com.example.one", "One")).put(app("com.example.two", "Two")));
    }

    /**
     * Each entry is joined as "id:name", so one list comparison checks order, ids and names
     * together.
     */
    private static List<String> names(List<VideoCategory> categories) {
        List<String> names = new ArrayList<>();
        for (VideoCategory category : categories) names.add(category.getId() + ":" + category.getName());
        return names;
    }

    @Test
    public void launchSplitsTheFeedAndOpensHome() throws Exception {
        serveFeed(APP);
        Intent home = launch();

        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Holi and Chhath have image URLs and keep their feed order; Comedy's empty image puts it
        // in the other list.
        assertEquals(Arrays.asList("1:Holi", "3:Chhath"), names(Config.categories_with_image));
        assertEquals(Arrays.asList("2:Comedy"), names(Config.categories_without_image));
        // Only the two videos flagged trending reach trending_data, in feed order, so 101 comes
        // first and the ad second.
        assertEquals(2, Config.trending_data.size());
        assertEquals("101", Config.trending_data.get(0).getId());
        assertEquals("com.example.two", Config.otherApps.get(1).getPackage_name());
    }

    @Test
    public void launchStaysWithAMessageWhenThereIsNoFeed() throws Exception {
        // A feed that holds no data for this app.
        serveFeed("com.example.other");
        // The served catalogue names another package, so the splash finds nothing for this app,
        // shows "Data Not Found" and stays open.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> "Data Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // No active network.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the toast is checked right after setup without idling, so it must
        // be shown during creation, and the progress bar is already hidden.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Please check your Internet Connection.!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, splash.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void launchReportsAnUnreachableFeed() throws Exception {
        // The socket is opened on port 0 and closed at once, leaving a port number with no
        // listener, so proxied requests to it fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            pointProxyAt(closed.getLocalPort());
        }
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The progress bar turning GONE marks that the failed request's callback has run.
        idleUntil(() -> splash.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals("Please check your Internet Connection.!!", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());

        // A feed that answers with an error status, here 404 for a catalogue it can't read.
        Path broken = Files.createTempFile("catalog", ".json");
        // Only the package key is written, so the catalogue has no categories, videos or apps.
        Files.write(broken, ("{\"package\":\"" + APP + "\"}").getBytes(StandardCharsets.UTF_8));
        serve(broken);
        final SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> refused.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertFalse(refused.isFinishing());
    }

    @Test
    public void homeShowsTheFeedAndOpensWhatIsTapped() throws Exception {
        serveFeed(APP);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        RecyclerView withImage = home.findViewById(R.id.recycler_cat_with_image);
        RecyclerView withoutImage = home.findViewById(R.id.recycler_cat_without_image);
        RecyclerView trending = home.findViewById(R.id.recycler_trending);
        RecyclerView apps = home.findViewById(R.id.recycler_other_apps);
        // Waiting until the trending list has two children means the lists are laid out before
        // their child views are read.
        idleUntil(() -> trending.getChildCount() == 2);
        assertEquals(2, withImage.getAdapter().getItemCount());
        // Child 1 is Chhath because the with-image list keeps feed order, Holi then Chhath.
        assertEquals("Chhath", ((TextView) withImage.getChildAt(1).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Comedy", ((TextView) withoutImage.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Video 101", ((TextView) trending.getChildAt(0).findViewById(R.id.vid_name)).getText().toString());
        // Trending row 1 is the ad video, since 102 is not trending; the ad row shows its label.
        assertEquals(View.VISIBLE, trending.getChildAt(1).findViewById(R.id.txt_ad).getVisibility());
        // The ad row's holder, reused for a plain video, drops the label.
        trending.getAdapter().bindViewHolder(trending.getChildViewHolder(trending.getChildAt(1)), 0);
        assertEquals(View.GONE, trending.getChildAt(1).findViewById(R.id.txt_ad).getVisibility());
        // Binding position 1 again restores the ad row, so the later click on child 1 acts on the
        // ad.
        trending.getAdapter().bindViewHolder(trending.getChildViewHolder(trending.getChildAt(1)), 1);
        assertEquals(2, apps.getAdapter().getItemCount());

        tap(withImage, 1);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoListWithImageActivity.class.getName(), list.getComponent().getClassName());
        // The extra carries Chhath's id "3", not the tapped position 1.
        assertEquals("3", list.getStringExtra("cat_id"));
        assertEquals("Chhath", list.getStringExtra("cat_name"));

        tap(withoutImage, 0);
        list = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoListWithoutImageActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("cat_id"));

        // A trending video plays full screen once the interstitial is done with.
        trending.getChildAt(0).findViewById(R.id.card_layout).performClick();
        // nextStarted idles until the player starts, because the click does not start it directly
        // but only after the interstitial step.
        Intent player = nextStarted(home);
        assertEquals(FullScreenVideo.class.getName(), player.getComponent().getClassName());
        assertEquals("http://videohost.example/videos/101.mp4", player.getStringExtra("url"));

        trending.getChildAt(1).findViewById(R.id.card_layout).performClick();
        // The ad row's click starts a view intent for its vID at once, with no player and no
        // idling in between.
        assertEquals("https://ads.example/offer", shadowOf(home).getNextStartedActivity().getDataString());

        tap(apps, 1);
        // The first intent tried, with the market scheme, is the one recorded for the second app's
        // package.
        assertEquals("market://details?id=com.example.two", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
