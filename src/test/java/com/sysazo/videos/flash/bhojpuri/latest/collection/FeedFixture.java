/*
 * Test helper for the feed server. It writes a catalogue as JSON, starts a FeedServer on it and
 * routes the JVM's plain HTTP traffic to that server through the http.proxy system properties, so
 * the app's requests to its fixed base URL reach it. It also builds catalogue entries and drives
 * Robolectric screens: it idles the main looper until a condition holds, launches through
 * SplashActivity, opens the activity named by an intent and taps list rows with touch events. The
 * server lives in one static field, so each serve replaces the last one, and each test must call
 * stop when done.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sysazo.videos.flash.bhojpuri.latest.collection.Activity.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import feed.FeedServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: serves a catalogue through the feed stand-in and drives the screens as a user would. */
public class FeedFixture {

    public static final String APP = "com.sysazo.videos.flash.bhojpuri.latest.collection";
    private static FeedServer server;

    /** Starts the feed stand-in on the catalogue and points the JVM's HTTP proxy at it. */
    public static void serve(Path catalogueFile) throws Exception {
        // Stopping first means a second serve in the same test replaces the old server instead of
        // leaving it running.
        stop();
        // Port 0 is passed and server.port() is read back, so the proxy points at whatever port
        // the server reports.
        server = new FeedServer(catalogueFile, 0);
        pointProxyAt(server.port());
    }

    public static void serve(String packageName, JSONArray categories, JSONArray videos, JSONArray apps) throws Exception {
        Path file = Files.createTempFile("catalog", ".json");
        file.toFile().deleteOnExit();
        JSONObject catalogue = new JSONObject().put("package", packageName).put("categories", categories)
                .put("videos", videos).put("otherApps", apps);
        Files.write(file, catalogue.toString().getBytes(StandardCharsets.UTF_8));
        serve(file);
    }

    public static void pointProxyAt(int port) {
        // These properties are JVM-wide and stop leaves them set, so they keep pointing at the
        // last port until pointProxyAt is called again.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }

    public static JSONObject category(String id, String name, String image) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("image", image);
    }

    /** A video titled "Video <id>" whose vID is its URL. */
    public static JSONObject video(String id, String category, boolean trending) throws Exception {
        return new JSONObject().put("id", id).put("category", category).put("title", "Video " + id)
                .put("thumbnil", "http://videohost.example/thumbs/" + id + ".jpg")
                .put("vID", "http://videohost.example/videos/" + id + ".mp4").put("trending", trending);
    }

    public static JSONObject app(String packageName, String title) throws Exception {
        return new JSONObject().put("id", packageName).put("title", title).put("package", packageName)
                .put("icon", "http://videohost.example/icons/" + packageName + ".png");
    }

    /** Runs the main looper until the condition holds; answers from other threads arrive meanwhile. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked after every idle, so the wait ends as soon as a posted callback
        // makes it true. After ten seconds the assertion fails the test.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            // The short sleep lets network threads finish and post their callbacks before the next
            // idle.
            Thread.sleep(10);
        }
    }

    /** The next activity that the given one starts, once it has started one. */
    public static Intent nextStarted(final Activity activity) throws InterruptedException {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek waits without removing the intent; get then removes it, so a later call sees the
        // next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Launches the app and returns the intent that the splash opens once it is done. */
    public static Intent launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        // The splash must finish itself after starting the next screen; if it stays open, the
        // launch fails here.
        assertTrue(splash.isFinishing());
        return next;
    }

    /** Creates, starts and shows the activity that the intent names, as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The class is looked up by the component name, so the intent must name an Activity
        // subclass on the test classpath.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps a laid-out row of a list with a finger's down and up. */
    public static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewByPosition returns only laid-out rows, so the position must be on screen; the
        // idle before it lets pending layout run.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch point is the row's center in the list's coordinates, since getLeft and getTop
        // are relative to the parent. For example, a row with top 120 and height 80 gives y = 160.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a short tap rather than a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
