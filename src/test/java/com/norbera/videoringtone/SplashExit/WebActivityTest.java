/*
 * Follows the hub's web button into WebActivity and checks that it loads the privacy link from the
 * fetched catalog. It also checks that its WebView client reports an unhandled link as handled,
 * and that back finishes it.
 */
package com.norbera.videoringtone.SplashExit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.norbera.videoringtone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebActivityTest extends CatalogTest {
    @Test
    public void privacyPageLoadsTheCatalogsPrivacyLinkKeepsUnhandledLinksAndBackCloses() throws Exception {
        cache("splash1_json", read(CATALOG), 1);
        open(StartActivity.class);
        MainSplashActivity hub = open(MainSplashActivity.class);
        hub.findViewById(R.id.web_btn).performClick();
        WebActivity web = follow(hub, WebActivity.class);
        assertEquals("http://localhost/privacy.html", shadowOf(web.webView).getLastLoadedUrl());
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a link that no installed app handles
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "unknown:page"));
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
