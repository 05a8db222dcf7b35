/*
 * Checks three rules of the catalog screens. Grid clicks past the end of the app list wrap around
 * to an existing entry. In the exit rating dialog, each star fills every star up to itself, shows
 * a toast only at three and opens the store at four or five. Links in WebActivity leave the web
 * view unless they are http or https.
 */
package app.handlers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.norbera.videoringtone.R;
import com.norbera.videoringtone.SplashExit.BackActivity;
import com.norbera.videoringtone.SplashExit.CatalogTest;
import com.norbera.videoringtone.SplashExit.StartActivity;
import com.norbera.videoringtone.SplashExit.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HandlerRulesTest extends CatalogTest {
    @Test
    public void gridPositionsPastTheListWrap() throws Exception {
        cache("splash1_json", read(CATALOG), 1);
        cache("exit_json", read(EXIT), 1);
        StartActivity start = open(StartActivity.class);
        // Position 13 lies past the cached list and is expected to open the musicplayer entry it
        // wraps to.
        start.gridView.performItemClick(null, 12 + 1, 0);
        assertView("market://details?id=com.example.musicplayer", next(start));
        BackActivity back = open(BackActivity.class);
        // Position 18, written as two full passes of 8 plus 2, is expected to open the
        // voicerecorder entry.
        back.gridView.performItemClick(null, 2 * 8 + 2, 0);
        assertView("market://details?id=com.example.voicerecorder", next(back));
    }

    @Test
    public void starsSetTheImagesTheirNumbersName() throws Exception {
        cache("exit_json", read(EXIT), 1);
        BackActivity back = open(BackActivity.class);
        // Pressing back on BackActivity opens the rating dialog instead of leaving.
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] stars = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5};
        for (int n = 1; n <= 5; n++) {
            // Toasts are cleared so that each star's check sees only the toast its own click made.
            ShadowToast.reset();
            dialog.findViewById(stars[n - 1]).performClick();
            for (int k = 1; k <= 5; k++) {
                ImageView star = dialog.findViewById(stars[k - 1]);
                // For star n, stars 1 to n must show their _full drawable and the rest their
                // _empty one. For example, n = 2 gives star1_full, star2_full, star3_empty.
                assertEquals("star " + n, "star" + k + (k <= n ? "_full" : "_empty"),
                        back.getResources().getResourceEntryName(shadowOf(star.getDrawable()).getCreatedFromResId()));
            }
            // A null text means no toast was shown for that star.
            assertEquals(n == 3 ? "Thank You For given Review.." : null, ShadowToast.getTextOfLatestToast());
            Intent store = next(back);
            // Only four and five stars start the store activity; lower ratings start nothing.
            if (n >= 4) {
                assertView(MARKET, store);
            } else {
                assertNull(store);
            }
        }
    }

    @Test
    public void linksThatAreNotHttpLeaveTheWebView() {
        WebActivity web = open(WebActivity.class);
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // Any scheme other than http or https is taken out of the web view and started as an
        // intent for the same url.
        for (String url : new String[]{"market://details?id=com.example.notes", "mailto:help@example.com", "tel:123"}) {
            assertTrue(client.shouldOverrideUrlLoading(web.webView, url));
            assertView(url, next(web));
        }
        // http and https links load inside the web view, so no activity is started.
        for (String url : new String[]{"http://localhost/privacy.html", "https://example.com/"}) {
            assertFalse(client.shouldOverrideUrlLoading(web.webView, url));
            assertNull(next(web));
        }
    }
}
