/*
 * Robolectric tests for ThemeAct. Before each test, AppSettings is built on the application and
 * Rows answers queries under the "media" authority, so a picked video URI resolves to a file path.
 * startWithoutOverlayAccess swaps the AppOpsManager service for one that ignores every op, which
 * lets the tests compare the screen with and without overlay access. The tests cover the settings
 * prompts and permission request, the service start, the 5 s loader and the sound toggle. They
 * also cover the own-video pick and preview, the loader on results 10 and 20, and closing on a
 * denied permission.
 */
package com.norbera.videoringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.norbera.videoringtone.AdapterFol.PreviewPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.android.internal.app.IAppOpsService;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ThemeActTest {
    /** Made rows: a picked video's path under "media", a contact with a phone number under "com.android.contacts". */
    public static class Rows extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows;
            // This branch reads args[0], so a caller must pass at least one selection argument.
            if (uri.getPath().endsWith("phones")) {
                rows = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                rows.addRow(new Object[]{"+91 (98765) 4321-" + args[0]});
            } else if (uri.getPath().startsWith("/contacts")) {
                rows = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                rows.addRow(new Object[]{uri.getLastPathSegment(), "1"});
            } else {
                rows = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
                rows.addRow(new Object[]{"/sdcard/Movies/clip" + uri.getLastPathSegment() + ".mp4"});
            }
            return rows;
        }

        /**
         * The other operations do nothing: no type, no inserted row, and zero rows deleted or
         * updated.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Robolectric's app-ops service allows every op that checkOp(int, ...) asks; this one answers "ignored". */
    public static ThemeAct startWithoutOverlayAccess() {
        // The controller is built without creating the activity so the service can be swapped
        // first. setup() then runs onCreate against the proxy, which answers MODE_IGNORED to every
        // call on IAppOpsService.
        ActivityController<ThemeAct> controller = Robolectric.buildActivity(ThemeAct.class);
        ReflectionHelpers.setField(controller.get().getSystemService(AppOpsManager.class), "mService",
                Proxy.newProxyInstance(IAppOpsService.class.getClassLoader(), new Class<?>[]{IAppOpsService.class},
                        (proxy, method, args) -> AppOpsManager.MODE_IGNORED));
        return controller.setup().get();
    }

    public static void idle5s() {
        // Moves the main looper clock 5 s on, running every task posted for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    public static void assertShownFor5s(View layer) {
        assertEquals(View.VISIBLE, layer.getVisibility());
        idle5s();
        assertEquals(View.GONE, layer.getVisibility());
    }

    public static int imageOf(View view) {
        // Resource id the ImageView's drawable was loaded from, used to tell the two sound images
        // apart.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Before
    public void setUp() {
        // Built fresh before each test; the tests then read and write AppSettings.prefs and
        // AppSettings.editor.
        new AppSettings(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(Rows.class, "media");
    }

    @Test
    public void mainScreenAsksForAccessStartsServiceHidesLoaderAndTogglesSound() {
        Context app = RuntimeEnvironment.getApplication();
        // Write-settings is set to ignored so the screen asks for it; overlay access is denied by
        // the swapped service below.
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ThemeAct act = startWithoutOverlayAccess();

        List<String> prompts = new ArrayList<>();
        // Drains every started intent and keeps their actions, so the checks below do not depend
        // on the order of the prompts.
        for (Intent i; (i = shadowOf(act).getNextStartedActivity()) != null; ) {
            prompts.add(i.getAction());
        }
        assertTrue(prompts.toString(), prompts.contains("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
        assertTrue(prompts.toString(), prompts.contains("android.settings.action.MANAGE_WRITE_SETTINGS"));
        assertTrue(prompts.toString(), prompts.contains("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        // Runtime permissions are requested with code 100, the same code the last test passes to
        // onRequestPermissionsResult.
        assertEquals(100, shadowOf(act).getLastRequestedPermission().requestCode);
        assertArrayEquals(act.permissions, shadowOf(act).getLastRequestedPermission().requestedPermissions);
        assertTrue(Arrays.asList(act.permissions).contains("android.permission.ANSWER_PHONE_CALLS"));
        assertEquals(ServiceAllOn.class.getName(), shadowOf(act).getNextStartedService().getComponent().getClassName());

        assertShownFor5s(act.findViewById(R.id.loader));

        // The button starts with the sound-on image; a click stores false under "onoff" and
        // switches to the sound-off image.
        assertEquals(R.drawable.soundonbtnlogo480, imageOf(act.findViewById(R.id.muted)));
        act.findViewById(R.id.muted).performClick();
        assertFalse(AppSettings.prefs.getBoolean("onoff", true));
        assertEquals(R.drawable.soundoffbtnlogo480, imageOf(act.findViewById(R.id.muted)));
    }

    /** Presses "own video" and answers the picker with the made video 5. */
    public static void pickOwnVideo(ThemeAct act) {
        // The empty loop pops every pending result intent, so the next one taken is the picker.
        while (shadowOf(act).getNextStartedActivityForResult() != null) {
        }
        act.findViewById(R.id.slectvideo).performClick();
        IntentForResult picker = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(777, picker.requestCode);
        // Rows resolves this URI's last segment 5 to "/sdcard/Movies/clip5.mp4".
        shadowOf(act).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/5")));
    }

    @Test
    public void ownVideoIsStoredAndOpensThePreviewWithOverlayAccess() {
        ThemeAct act = Robolectric.buildActivity(ThemeAct.class).setup().get();
        pickOwnVideo(act);
        // The resolved path is stored under "sel" and passed to the preview as "selvideo".
        assertEquals("/sdcard/Movies/clip5.mp4", AppSettings.prefs.getString("sel", null));
        IntentForResult preview = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(PreviewPage.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals("/sdcard/Movies/clip5.mp4", preview.intent.getStringExtra("selvideo"));

        // Clears the stored path so the next check shows that the denied run stored it again.
        AppSettings.editor.clear().commit();
        ThemeAct denied = startWithoutOverlayAccess();
        pickOwnVideo(denied);
        assertEquals("/sdcard/Movies/clip5.mp4", AppSettings.prefs.getString("sel", null));
        // Without overlay access the path is still stored, but no preview starts.
        assertNull(shadowOf(denied).getNextStartedActivityForResult());
    }

    @Test
    public void settingsResult10AndPreviewResult20ShowTheLoaderFor5s() {
        ThemeAct act = Robolectric.buildActivity(ThemeAct.class).setup().get();
        // Lets the loader shown at creation run out, so each visible loader below comes from a
        // result.
        idle5s();
        act.findViewById(R.id.subbtn).performClick();
        IntentForResult settings = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(SettinActivity.class.getName(), settings.intent.getComponent().getClassName());
        pickOwnVideo(act);
        IntentForResult preview = shadowOf(act).getNextStartedActivityForResult();

        // Result code 10 from settings and 20 from the preview each bring the loader back for 5 s.
        shadowOf(act).receiveResult(settings.intent, 10, null);
        assertShownFor5s(act.findViewById(R.id.loader));
        shadowOf(act).receiveResult(preview.intent, 20, null);
        assertShownFor5s(act.findViewById(R.id.loader));
    }

    @Test
    public void aDeniedPermissionClosesTheMainScreen() {
        ThemeAct act = Robolectric.buildActivity(ThemeAct.class).setup().get();
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every permission reads as
        // granted.
        int[] granted = new int[act.permissions.length];
        act.onRequestPermissionsResult(100, act.permissions, granted);
        assertFalse(act.isFinishing());

        // One denied entry, here the third, is enough to finish the screen.
        granted[2] = PackageManager.PERMISSION_DENIED;
        act.onRequestPermissionsResult(100, act.permissions, granted);
        assertTrue(act.isFinishing());
    }
}
