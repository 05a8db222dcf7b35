/*
 * Walks the setup screens: ThemeAct's default-video button, the Default_videos grid, the
 * PreviewPage player and its add-contact flow, SettinActivity's colour pickers and SettinAct's
 * toggles. setUp creates AppSettings so its static prefs exist and registers ThemeActTest's
 * contacts provider; raw is the URI prefix shared by every bundled video path. The helpers
 * preview, giveToContact and chooseColour each drive one screen and are reused across tests. The
 * codes 10, 20 and 30 are checked where one screen hands back to another.
 */
package com.norbera.videoringtone;

import static com.norbera.videoringtone.ThemeActTest.assertShownFor5s;
import static com.norbera.videoringtone.ThemeActTest.imageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.widget.ImageViewCompat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbera.videoringtone.AdapterFol.PreviewPage;
import com.norbera.videoringtone.Fragment.Default_videos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import app.ui.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SetupScreensTest {
    String raw;

    @Before
    public void setUp() {
        new AppSettings(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(ThemeActTest.Rows.class, ContactsContract.AUTHORITY);
        raw = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
    }

    @Test
    public void defaultVideoPickOpensThePreviewAndResult20ShowsTheAdLayerFor5s() {
        ThemeAct themes = Robolectric.buildActivity(ThemeAct.class).setup().get();
        themes.findViewById(R.id.deafultsbts).performClick();
        Intent opened;
        // Intents without a component started before the Default_videos one are skipped until an
        // explicit activity intent appears.
        do {
            opened = shadowOf(themes).getNextStartedActivity();
        } while (opened.getComponent() == null);
        Default_videos videos = Robolectric.buildActivity(Default_videos.class, opened).setup().get();

        GridView grid = videos.findViewById(R.id.gv_apps);
        // Two bundled videos, bg first; clicking item 1 stores pv as sel and opens its preview.
        assertEquals(2, grid.getChildCount());
        assertEquals(raw + R.raw.bg, grid.getItemAtPosition(0));
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        assertEquals(raw + R.raw.pv, AppSettings.prefs.getString("sel", null));
        IntentForResult preview = shadowOf(videos).getNextStartedActivityForResult();
        assertEquals(PreviewPage.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(raw + R.raw.pv, preview.intent.getStringExtra("selvideo"));

        // 20 is the result the preview's save returns; receiving it makes Default_videos show the
        // ad layer for five seconds.
        shadowOf(videos).receiveResult(preview.intent, 20, null);
        assertShownFor5s(videos.findViewById(R.id.layScAd));
    }

    /** Opens the preview of a bundled video, its surface created as the system would. */
    PreviewPage preview(int video) {
        // Registering 3000 ms of media info for the URI lets the shadow MediaPlayer prepare and
        // play it instead of rejecting an unknown source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(raw + video)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        PreviewPage page = Robolectric.buildActivity(PreviewPage.class,
                new Intent().putExtra("selvideo", raw + video)).setup().get();
        // The fake surface holder fires no callbacks, so surfaceCreated is called by hand, as the
        // system would, to start playback.
        for (SurfaceHolder.Callback callback : shadowOf(page.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(page.surfaceHolder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void previewPlaysInALoopSilencesTheRingerUntilItsSurfaceGoesAndSaveStoresTheVideoWithResult20() {
        PreviewPage page = preview(R.raw.bg);
        assertTrue(page.mMediaPlayer.isPlaying());
        assertTrue(page.mMediaPlayer.isLooping());
        assertEquals(AudioManager.RINGER_MODE_SILENT, page.audioManager.getRingerMode());
        // Destroying the surface brings the ringer back to normal, so it stays silent only while
        // the preview is on screen.
        shadowOf(page.surfaceView).getFakeSurfaceHolder().getCallbacks().iterator().next().surfaceDestroyed(page.surfaceHolder);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, page.audioManager.getRingerMode());

        page.findViewById(R.id.savept).performClick();
        assertEquals(raw + R.raw.bg, AppSettings.prefs.getString("sel", null));
        assertEquals(20, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    /** Presses "add contact" on a preview of the video and picks the made contact with this id. */
    void giveToContact(int video, int contactId) {
        PreviewPage page = preview(video);
        page.findViewById(R.id.addcntbtn).performClick();
        IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        // 30 is the contact picker's request code; the result's URI ends with the contact id.
        assertEquals(30, picker.requestCode);
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "" + contactId)));
        assertTrue(page.isFinishing());
    }

    @Test
    public void eachContactKeepsItsOwnSlot() {
        // sel starts as pv so the test can see it replaced.
        AppSettings.editor.putString("sel", raw + R.raw.pv).commit();
        giveToContact(R.raw.bg, 1);
        assertEquals("Set For Individual Contact...", ShadowToast.getTextOfLatestToast());
        // Giving a video to contact 1 also sets sel to allreset_annd and stores that contact's
        // number, as the registered provider returns it, in slot 0.
        assertEquals(raw + R.raw.allreset_annd, AppSettings.prefs.getString("sel", null));
        assertEquals("9876543211", AppSettings.prefs.getString("pc0", null));
        assertEquals(raw + R.raw.bg, AppSettings.prefs.getString("ind0", null));

        giveToContact(R.raw.pv, 2);
        assertEquals("9876543212", AppSettings.prefs.getString("pc1", null));
        assertEquals(raw + R.raw.pv, AppSettings.prefs.getString("ind1", null));
        assertEquals(2, AppSettings.prefs.getInt("psize", 0));

        // A second pick for contact 1 overwrites slot 0's video rather than adding a slot, so
        // psize stays 2.
        giveToContact(R.raw.pv, 1);
        assertEquals(raw + R.raw.pv, AppSettings.prefs.getString("ind0", null));
        assertEquals(2, AppSettings.prefs.getInt("psize", 0));
    }

    /** Presses the colour button, moves the hue bar of the real dialog and presses OK; returns the stored colour. */
    static int chooseColour(SettinActivity settin, int button, String key) {
        settin.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View hue = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        long now = SystemClock.uptimeMillis();
        // A touch two thirds down the hue bar picks a hue away from the default, so the stored
        // colour is neither 0, meaning unset, nor blue.
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() * 2 / 3f, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the OK handler finish before the colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        int colour = AppSettings.getColor(key);
        assertNotEquals(0, colour);
        assertNotEquals(Color.BLUE, colour);
        return colour;
    }

    static void assertShows(int colour, ImageView button, TextView label) {
        assertEquals(colour, ImageViewCompat.getImageTintList(button).getDefaultColor());
        assertEquals(colour, label.getCurrentTextColor());
    }

    @Test
    public void callerColoursAreChosenStoredAndShownAndCloseReturns10() {
        SettinActivity settin = Robolectric.buildActivity(SettinActivity.class).setup().get();
        int number = chooseColour(settin, R.id.colorSecond, AppSettings.numberColorKey);
        assertShows(number, settin.secondButton, settin.secondLabel);
        // Choosing the number colour leaves the name colour unset at 0.
        assertEquals(0, AppSettings.getColor(AppSettings.nameColorKey));
        // A fresh activity reads the colours back from prefs and shows the unset name colour as
        // blue.
        SettinActivity reopened = Robolectric.buildActivity(SettinActivity.class).setup().get();
        assertShows(number, reopened.secondButton, reopened.secondLabel);
        assertShows(Color.BLUE, reopened.firstButton, reopened.firstLabel);
        int name = chooseColour(settin, R.id.colorFirst, AppSettings.nameColorKey);
        assertShows(name, settin.firstButton, settin.firstLabel);

        PreviewPage page = preview(R.raw.bg);
        // The preview shows the caller name and number in the chosen colours.
        assertEquals(name, ((TextView) page.findViewById(R.id.prevcallname)).getCurrentTextColor());
        assertEquals(number, ((TextView) page.findViewById(R.id.prevcalnumber)).getCurrentTextColor());

        ArrayList<View> done = new ArrayList<>();
        settin.getWindow().getDecorView().findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        assertEquals(10, shadowOf(settin).getResultCode());
        assertTrue(settin.isFinishing());
    }

    @Test
    public void unsetColoursShowBlue() {
        SettinActivity settin = Robolectric.buildActivity(SettinActivity.class).setup().get();
        assertShows(Color.BLUE, settin.firstButton, settin.firstLabel);
        assertShows(Color.BLUE, settin.secondButton, settin.secondLabel);
        PreviewPage page = preview(R.raw.bg);
        assertEquals(Color.BLUE, ((TextView) page.findViewById(R.id.prevcallname)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) page.findViewById(R.id.prevcalnumber)).getCurrentTextColor());
    }

    @Test
    public void callSettingsToggleAndStoreOnoffAndFlash() {
        // With the static prefs cleared, SettinAct must create them itself, since the checks below
        // read AppSettings.prefs.
        AppSettings.prefs = null;
        AppSettings.editor = null;
        SettinAct act = Robolectric.buildActivity(SettinAct.class).setup().get();
        // onoff starts on and flash off, matching their icons.
        assertEquals(R.drawable.on, imageOf(act.findViewById(R.id.btncall)));
        assertEquals(R.drawable.off, imageOf(act.findViewById(R.id.btnflash)));

        act.findViewById(R.id.btncall).performClick();
        act.findViewById(R.id.btnflash).performClick();
        assertFalse(AppSettings.prefs.getBoolean("onoff", true));
        assertTrue(AppSettings.prefs.getBoolean("flash", false));
        assertEquals(R.drawable.off, imageOf(act.findViewById(R.id.btncall)));
        assertEquals(R.drawable.on, imageOf(act.findViewById(R.id.btnflash)));
    }
}
