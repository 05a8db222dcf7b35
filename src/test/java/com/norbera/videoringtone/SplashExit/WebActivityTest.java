package com.norbera.videoringtone.SplashExit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.norbera.videoringtone.R;

import org.junit.Test;

public class WebActivityTest extends CatalogTest {
    @Test
    public void privacyPageLoadsTheCatalogsPrivacyLinkAndBackCloses() throws Exception {
        cache("splash1_json", read(CATALOG), 1);
        open(StartActivity.class);
        MainSplashActivity hub = open(MainSplashActivity.class);
        hub.findViewById(R.id.web_btn).performClick();
        WebActivity web = follow(hub, WebActivity.class);
        assertEquals("http://localhost/privacy.html", shadowOf(web.webView).getLastLoadedUrl());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
