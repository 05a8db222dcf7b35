/*
 * Tests the exit screen using CatalogTest's helpers, which open activities, seed the exit_json
 * cache with fixture data and an age argument, and can take the network offline. A fetch gives the
 * backend's eight-app exit list and resets EXIT_TIME to now. A young cache, or no network, keeps
 * the cached twelve-app list, while an old one is fetched again and retimed. Back shows a dialog
 * whose yes opens StartActivity and whose no only closes.
 */
package com.norbera.videoringtone.SplashExit;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.norbera.videoringtone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BackActivityTest extends CatalogTest {
    @Test
    public void exitScreenFetchesTheExitListAndACellOpensItsLink() throws Exception {
        BackActivity back = open(BackActivity.class);
        GridView grid = loaded(back.gridView);
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("Video Editor", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.app_name)).getText().toString());
        assertTrue(ageMillis(EXIT_TIME) < 60_000);
        // Item 7 is the last of the eight; clicking it views that app's market link.
        grid.performItemClick(null, 7, 7);
        assertView("market://details?id=com.example.callblocker", next(back));
    }

    @Test
    public void backShowsTheExitDialogYesReopensStartNoCloses() throws Exception {
        // A cached list lets back be tested without waiting for a fetch.
        cache("exit_json", read(EXIT), 1);
        BackActivity back = open(BackActivity.class);
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertOpens(StartActivity.class, back);
        assertTrue(back.isFinishing());

        BackActivity again = open(BackActivity.class);
        again.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(next(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void exitCacheYoungOrOfflineIsUsedOlderIsRefetchedAndRetimed() throws Exception {
        cache("exit_json", read(CATALOG), 1); // 12 apps; the backend's exit list has 8
        BackActivity young = open(BackActivity.class);
        settle();
        assertEquals(12, young.gridView.getAdapter().getCount());
        // The young cache keeps its old timestamp instead of being retimed, so its age stays
        // large.
        assertTrue(ageMillis(EXIT_TIME) > 3_000_000);

        cache("exit_json", read(CATALOG), 7);
        BackActivity old = open(BackActivity.class);
        // With age 7 the cache counts as old, so the backend's list replaces it.
        assertEquals(8, loaded(old.gridView).getAdapter().getCount());
        assertTrue(ageMillis(EXIT_TIME) < 60_000);

        cache("exit_json", read(CATALOG), 7);
        // Offline, even the old cache is shown rather than an empty grid.
        offline();
        BackActivity offline = open(BackActivity.class);
        settle();
        assertEquals(12, offline.gridView.getAdapter().getCount());
    }
}
