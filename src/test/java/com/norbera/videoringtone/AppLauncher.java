/*
 * Serves catalog data from disk on port 80 and opens the splash screen. It then advances the main
 * looper past the splash delay to reach whichever activity the splash started, waits for that
 * screen's grid to get an adapter, and prints the visible texts of both screens. The two print
 * overloads walk a view tree depth first, skipping hidden subtrees and expanding adapter-backed
 * lists into their item views.
 */
package com.norbera.videoringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norbera.videoringtone.SplashExit.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import catalog.CatalogServer;

/**
 * Starts the app as its launcher does, in Robolectric, with the catalog stand-in serving
 * stubs/catalog/data on port 80, and prints each screen that comes up with the texts its views
 * show. It is no test: the suite does not run it (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void run() throws Exception {
        CatalogServer.start(80, new File("stubs/catalog/data"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // Idling for exactly the splash delay runs the start the splash posted, so the next
        // started activity is there to read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.splashDelay));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started intent is passed on so the built activity sees the extras the splash put in
        // it.
        Activity start = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AdapterView<?> grid = start.findViewById(R.id.gridView);
        // The adapter arrives after the catalog fetch, so this polls up to 100 times at 100 ms,
        // about ten seconds, idling the looper each round so posted results land; if none arrives
        // the grid prints empty.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(start);
    }

    static void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // Returning here skips the whole subtree of a hidden view, not just its own text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Adapter views are expanded through getView with no recycled view, which builds every
        // item, including ones not laid out as children.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
