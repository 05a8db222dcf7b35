/*
 * Checks that SplashActivity draws its text in the asset font. Once splashDelay ms of main-looper
 * time have passed, it starts StartActivity and finishes, and a pause and resume in between do not
 * change that timing.
 */
package com.norbera.videoringtone.SplashExit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void showsTheAssetFontAndOpensStartActivityOnceTheSplashTimeHasPassedEvenIfLeftAndResumed() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Compares the family name that the shadow typeface recorded when the font was loaded.
        assertEquals("splah_font.OTF", shadowOf(splash.txt.getTypeface()).getFontDescription().getFamilyName());
        controller.pause().resume(); // left and come back to before the time has passed
        // At splashDelay - 100 ms nothing has started; the next 100 ms reach exactly splashDelay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.splashDelay - 100));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
