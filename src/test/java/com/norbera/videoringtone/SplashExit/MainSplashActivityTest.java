/*
 * Checks the hub screen that StartActivity opens. From a cached catalog, the hub promotes the app
 * at randomIndex of StartActivity's static lists, its buttons start the expected intents and back
 * opens the exit screen. Offline, it shows the fallback layout instead. The second test shows that
 * the random pick stays inside a three-app list.
 */
package com.norbera.videoringtone.SplashExit;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.norbera.videoringtone.R;
import com.norbera.videoringtone.ThemeAct;

import org.junit.Test;

import java.util.Arrays;

import config.ApiConfig;

public class MainSplashActivityTest extends CatalogTest {
    @Test
    public void hubPromotesACatalogAppAndItsButtonsOpenTheirScreens() throws Exception {
        // An hour-old cache is used as is, and it fills StartActivity's static lists.
        cache("splash1_json", read(CATALOG), 1);
        StartActivity start = open(StartActivity.class);
        start.findViewById(R.id.img_start).performClick();
        MainSplashActivity hub = follow(start, MainSplashActivity.class);
        shadowOf(Looper.getMainLooper()).idle(); // the native ad stand-in answers no fill
        assertEquals(View.VISIBLE, hub.appLayout.getVisibility());
        // The hub reads StartActivity's static lists, so StartActivity must have loaded the
        // catalog first.
        assertEquals(StartActivity.appNames.get(hub.randomIndex), hub.ad_body.getText().toString());
        hub.findViewById(R.id.app_title).performClick();
        assertView(StartActivity.appLinks.get(hub.randomIndex), next(hub));
        hub.findViewById(R.id.retry_btn).performClick();
        assertView(MARKET, next(hub));
        hub.findViewById(R.id.web_btn).performClick();
        assertOpens(WebActivity.class, hub);
        hub.findViewById(R.id.use_btn).performClick();
        // Without the permission, the first click only asks for it; after granting, the same click
        // opens ThemeAct.
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, shadowOf(hub).getLastRequestedPermission().requestedPermissions);
        shadowOf(hub.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        hub.findViewById(R.id.use_btn).performClick();
        assertOpens(ThemeAct.class, hub);
        hub.findViewById(R.id.rate_btn).performClick();
        assertView(ApiConfig.rateUrl, next(hub));
        hub.onBackPressed();
        assertOpens(BackActivity.class, hub);

        offline();
        MainSplashActivity fallback = open(MainSplashActivity.class);
        assertEquals(View.VISIBLE, fallback.fallbackLayout.getVisibility());
        assertEquals(View.GONE, fallback.appLayout.getVisibility());
    }

    @Test
    public void hubPromotesOneOfTheAppsOfASmallCatalog() throws Exception {
        String[] lines = read(CATALOG).split("\n");
        // Keeps the first seven lines. Since "$" without MULTILINE matches only the end of the
        // whole text, it turns the last kept line's trailing comma into "]}", giving a list of
        // three apps.
        cache("splash1_json", String.join("\n", Arrays.copyOf(lines, 7)).replaceAll(",$", "]}"), 1);
        open(StartActivity.class);
        assertEquals(3, StartActivity.appNames.size());
        // Twenty openings give twenty random picks; an index past the list would make get throw.
        for (int i = 0; i < 20; i++) {
            MainSplashActivity hub = open(MainSplashActivity.class);
            assertEquals(StartActivity.appNames.get(hub.randomIndex), hub.ad_body.getText().toString());
        }
    }
}
