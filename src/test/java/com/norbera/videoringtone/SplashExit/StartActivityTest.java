/*
 * Tests of StartActivity, and of behaviour it shares with the hub, against the local catalog
 * server from CatalogTest. They cover the first start with no preferences, and the choice of a
 * cached list by its age and the network state. They also cover the single retry on an empty list,
 * the rate, start and back buttons, the double-back exit, and sharing an image with text or the
 * text alone.
 */
package com.norbera.videoringtone.SplashExit;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.GridView;
import android.widget.TextView;

import com.norbera.videoringtone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import config.ApiConfig;

public class StartActivityTest extends CatalogTest {
    @Test
    public void firstStartAsksPermissionsFetchesTheCatalogAndACellOpensItsLink() throws Exception {
        // Removes the "gm" flag set before each test, so this start takes the once-per-install
        // path that asks for permissions and fetches the splash list.
        app().getSharedPreferences(app().getPackageName(), 0).edit().clear().commit();
        StartActivity start = open(StartActivity.class);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_CONTACTS, CALL_PHONE, CAMERA},
                shadowOf(start).getLastRequestedPermission().requestedPermissions);
        assertEquals("1", StartActivity.prefs.getString("gm", ""));
        GridView grid = loaded(start.gridView);
        // The served catalog has 12 apps, so position 11 is the last cell.
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("Call Blocker", ((TextView) grid.getAdapter().getView(11, null, grid).findViewById(R.id.app_name)).getText().toString());
        // The fetch time was just written, so its age is under a minute.
        assertTrue(ageMillis(SPLASH_TIME) < 60_000);
        assertEquals("http://localhost/privacy.html", ApiConfig.privacyLink);
        // Clicking position 11 with id 11 starts a view intent for that app's store link.
        grid.performItemClick(null, 11, 11);
        assertView("market://details?id=com.example.callblocker", next(start));
    }

    @Test
    public void startOpensTheHubRateOpensTheStoreOrToastsOffline() throws Exception {
        cache("splash1_json", read(CATALOG), 1);
        StartActivity start = open(StartActivity.class);
        start.findViewById(R.id.img_rate).performClick();
        assertView(MARKET, next(start));
        start.findViewById(R.id.img_start).performClick();
        assertOpens(MainSplashActivity.class, start);
        assertTrue(start.isFinishing());
        // Offline, rate shows a toast and starts nothing.
        offline();
        start.findViewById(R.id.img_rate).performClick();
        assertEquals("Chek Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(next(start));
    }

    @Test
    public void backOpensTheExitScreenWhenTheExitListIsCachedOrOnline() throws Exception {
        cache("splash1_json", read(CATALOG), 1);
        StartActivity online = open(StartActivity.class);
        online.onBackPressed();
        assertOpens(BackActivity.class, online);
        assertTrue(online.isFinishing());
        // Offline, back still reaches the exit screen because the exit list was cached an hour
        // ago.
        offline();
        cache("exit_json", read(EXIT), 1);
        StartActivity cached = open(StartActivity.class);
        cached.onBackPressed();
        assertOpens(BackActivity.class, cached);
    }

    @Test
    public void cacheYoungOrOfflineIsUsedOlderIsRefetchedAndRetimed() throws Exception {
        cache("splash1_json", read("splash.json"), 1); // 10 apps; the backend has 12
        StartActivity young = open(StartActivity.class);
        settle();
        assertEquals(10, young.gridView.getAdapter().getCount());
        // An hour-old cache is kept: 3,600,000 ms is above 3,000,000, so no fetch rewrote the
        // stored time.
        assertTrue(ageMillis(SPLASH_TIME) > 3_000_000);

        // Seven hours old is refetched: the grid grows to 12 cells and the time is reset to now.
        cache("splash1_json", read("splash.json"), 7);
        StartActivity old = open(StartActivity.class);
        assertEquals(12, loaded(old.gridView).getAdapter().getCount());
        assertTrue(ageMillis(SPLASH_TIME) < 60_000);

        // Offline, the seven-hour cache is used anyway, so the grid keeps its 10 cells.
        cache("splash1_json", read("splash.json"), 7);
        offline();
        StartActivity offline = open(StartActivity.class);
        settle();
        assertEquals(10, offline.gridView.getAdapter().getCount());
    }

    @Test
    public void anEmptyListFetchesOnce() throws Exception {
        // Serves a temporary directory whose only answer is an empty list at the catalog path;
        // serve also moves ApiConfig.baseUrl to the new port.
        File dir = Files.createTempDirectory("catalog").toFile();
        File answer = new File(dir, CATALOG);
        answer.getParentFile().mkdirs();
        String empty = "{\"data\":[]}";
        Files.write(answer.toPath(), empty.getBytes());
        server.stop(0);
        server = serve(dir);
        cache("splash1_json", empty, 1);
        StartActivity start = open(StartActivity.class);
        // Waits up to 5 s (100 × 50 ms) for the retried flag, without pumping the main looper.
        for (int i = 0; i < 100 && !start.retried; i++) {
            Thread.sleep(50);
        }
        assertTrue(start.retried);
        // A second fetch would now get the full catalog.
        Files.write(answer.toPath(), read(CATALOG).getBytes());
        settle();
        // A second fetch would have got 12 apps and set an adapter, so a null adapter means only
        // one retry was made.
        assertNull(start.gridView.getAdapter());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesOnceShowsTheHint() throws Exception {
        cache("splash1_json", read(CATALOG), 1);
        offline();
        // Offline, back cannot open the exit screen; the same sequence runs for StartActivity and
        // for the hub.
        for (Activity screen : new Activity[]{open(StartActivity.class), open(MainSplashActivity.class)}) {
            screen.onBackPressed();
            assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            // Two seconds of looper time end the window, so the next back shows the hint again
            // instead of leaving.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            screen.onBackPressed();
            assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            // A third back within the window finishes the screen without starting another.
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            assertNull(next(screen));
        }
    }

    @Test
    public void shareSendsTheImageAndTextThroughTheFileProviderOrTheTextAloneWhenTheImageCantBeWritten() throws Exception {
        cache("splash1_json", read(CATALOG), 1);
        StartActivity start = open(StartActivity.class);
        MainSplashActivity hub = open(MainSplashActivity.class);
        for (Activity screen : new Activity[]{start, hub}) {
            screen.findViewById(screen == start ? R.id.img_share : R.id.share_btn).performClick();
            Intent chooser = next(screen);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(ApiConfig.shareText, send.getStringExtra(Intent.EXTRA_TEXT));
            Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream is a content URI under the app's FileProvider authority for image.png in
            // the external cache directory.
            assertEquals("content://" + ApiConfig.authority + "/shared/image.png", image.toString());
            try (Cursor file = app().getContentResolver().query(image, null, null, null, null)) {
                assertTrue(file.moveToFirst());
                // The size the provider reports must equal the size of the file the screen wrote.
                assertEquals(new File(screen.getExternalCacheDir(), "image.png").length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
            }
            File png = new File(screen.getExternalCacheDir(), "image.png");
            assertTrue(png.delete() && png.mkdir()); // the image can't be written
            screen.findViewById(screen == start ? R.id.img_share : R.id.share_btn).performClick();
            send = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(ApiConfig.shareText, send.getStringExtra(Intent.EXTRA_TEXT));
            // With the image unwritable, the share falls back to the text with no stream.
            assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
            // Removes the directory so the next screen in the loop can write its image.
            png.delete();
        }
    }
}
