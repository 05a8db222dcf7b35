/*
 * Base for the Robolectric tests of the splash and exit screens. Before each test it serves the
 * files under DATA from a local HTTP server on a free port and points ApiConfig.baseUrl at it. It
 * also drops the AppPreferences singleton, empties the static lists of StartActivity and
 * BackActivity, and sets the "gm" flag; after each test it stops the server. The static helpers
 * seed the cache with JSON and a fetch time, cut the network, pump the main looper so results
 * posted by fetch threads reach the views, and open activities or follow the intents they start.
 */
package com.norbera.videoringtone.SplashExit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import catalog.CatalogServer;
import config.ApiConfig;
import preferences.AppPreferences;

/** Shared set-up: the catalog stand-in on an ephemeral port, a fresh cache and cleared lists. */
@RunWith(RobolectricTestRunner.class)
public abstract class CatalogTest {
    public static final File DATA = new File("stubs/catalog/data");
    /**
     * Paths relative to DATA; read(CATALOG) and read(EXIT) load the main and exit lists.
     */
    public static final String CATALOG = "main_2/com.norbera.videoringtone", EXIT = "exit_2/com.norbera.videoringtone";
    /**
     * Preference keys for the time of the last fetch; cache(key, ...) writes EXIT_TIME for
     * "exit_json" and SPLASH_TIME for any other key.
     */
    public static final String SPLASH_TIME = "time_of_get_app_splash", EXIT_TIME = "time_of_get_app_EXIT";
    public static final String MARKET = "market://details?id=com.norbera.videoringtone";
    /**
     * Has no milliseconds, so a stored time is cut to the second and ageMillis can read up to 999
     * ms more than the true age.
     */
    public static final SimpleDateFormat TIME = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    /**
     * Replaced by tests that serve another directory; stopCatalog stops whichever server is
     * current.
     */
    public HttpServer server;

    @Before
    public void startCatalog() throws Exception {
        server = serve(DATA);
        ApiConfig.privacyLink = "about:blank";
        AppPreferences.instance = null;
        // These lists are static and outlive an activity, so a test starts with empty lists and
        // sees only what its own load adds.
        StartActivity.iconUrls.clear(); StartActivity.appNames.clear(); StartActivity.appLinks.clear(); StartActivity.bannerUrls.clear();
        BackActivity.imageUrls.clear(); BackActivity.appNames.clear(); BackActivity.appLinks.clear();
        // The once-per-install splash fetch goes to splash_json_url (port 80); only the grid test lets it run.
        app().getSharedPreferences(app().getPackageName(), 0).edit().putString("gm", "1").commit();
    }

    @After
    public void stopCatalog() {
        server.stop(0);
    }

    public static HttpServer serve(File dir) throws Exception {
        HttpServer s = CatalogServer.start(0, dir);
        ApiConfig.baseUrl = "http://localhost:" + s.getAddress().getPort() + "/";
        return s;
    }

    public static Context app() { return RuntimeEnvironment.getApplication(); }

    public static AppPreferences cache() { return AppPreferences.getInstance(app()); }

    public static String read(String file) throws Exception {
        return new String(Files.readAllBytes(new File(DATA, file).toPath()), "UTF-8");
    }

    /** Caches json under key ("splash1_json" or "exit_json") as fetched hoursAgo hours ago. */
    public static void cache(String key, String json, int hoursAgo) {
        cache().putString(key, json);
        // For hoursAgo 7 the time is now minus 25,200,000 ms; the long literal keeps the product
        // from overflowing int.
        cache().putString(key.equals("exit_json") ? EXIT_TIME : SPLASH_TIME, TIME.format(new Date(System.currentTimeMillis() - hoursAgo * 3600_000L)));
    }

    public static long ageMillis(String timeKey) throws Exception {
        return System.currentTimeMillis() - TIME.parse(cache().getString(timeKey)).getTime();
    }

    public static void offline() {
        // Clears the shadowed active network, so getActiveNetworkInfo() returns null for the rest
        // of the test.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Lets fetch threads post back to the main looper; waits at most 5 s for the grid. */
    public static GridView loaded(GridView grid) throws InterruptedException {
        // At most 100 rounds of 50 ms, which is 5 s; a grid whose adapter is still null after that
        // is returned as is, for the caller's assertion to fail.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }

    public static void settle() throws InterruptedException {
        // Used where no adapter change marks the end of the work: a fixed wait, then one pass of
        // the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Dropping them makes next() return only intents started by the test's own actions.
        shadowOf(activity).clearNextStartedActivities(); // the permission requests
        return activity;
    }

    public static Intent next(Activity activity) {
        // Pops the oldest intent not yet taken, so each call consumes one; returns null when none
        // is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Asserts the activity started type and brings that screen up from its intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    public static void assertOpens(Class<?> type, Activity from) {
        assertEquals(type.getName(), next(from).getComponent().getClassName());
    }

    public static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }
}
