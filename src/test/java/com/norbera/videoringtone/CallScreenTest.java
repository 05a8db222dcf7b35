/*
 * Drives the call screen through Robolectric's telephony, audio, media-session and window shadows.
 * A phone-state broadcast registers CallReceiver's listener, and setCallState acts as the phone.
 * The service intent the listener starts is built into a MyCallScreenService to inspect. Two
 * custom shadows count endCall and record media-button events, and the Contacts provider answers
 * for a single caller. setUp resets the static fields of MyCallScreenService and CallReceiver and
 * the end-call count, so each test starts from the same state.
 */
package com.norbera.videoringtone;

import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.AppSettings;

/** Calls driven through the telephony shadow, as the phone would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CallScreenTest.EndCallRecorder.class, CallScreenTest.KeyRecorder.class})
public class CallScreenTest {
    // The only number Contacts recognises; rings from any other number find no contact.
    static final String ANN = "5550101234";

    /** Counts TelecomManager.endCall, which Robolectric's shadow only answers. */
    @Implements(TelecomManager.class)
    public static class EndCallRecorder extends ShadowTelecomManager {
        /**
         * Static so tests read it without reaching the shadow instance; setUp zeroes it before
         * every test.
         */
        static int ended;

        /**
         * Applies only from API 28, where TelecomManager.endCall exists.
         */
        @Implementation(minSdk = 28)
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    /** The contacts: Ann (id 7, with a photo) at ANN, nobody else. */
    public static class Contacts extends ContentProvider {
        static byte[] photo;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            // The cursor has exactly the requested columns, and each row below holds one value, so
            // only the first projection column is filled.
            MatrixCursor c = new MatrixCursor(projection);
            List<String> path = uri.getPathSegments();
            // A phone lookup for ANN gives one row: "7" when the first column asked for is the
            // lookup _ID, otherwise the name "Ann". Any other number gives an empty cursor, so
            // that caller stays unknown.
            if (path.get(0).equals("phone_lookup") && uri.getLastPathSegment().equals(ANN)) {
                c.addRow(new Object[]{projection[0].equals(ContactsContract.PhoneLookup._ID) ? "7" : "Ann"});
            } else if (path.get(0).equals("contacts") && path.get(1).equals("7")) {
                c.addRow(new Object[]{photo});
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Keeps the media button events each session controller is sent. */
    @Implements(MediaController.class)
    public static class KeyRecorder extends ShadowMediaController {
        /**
         * A concurrent list, because the answer test polls its size while events may be added from
         * another thread.
         */
        final List<KeyEvent> keys = new CopyOnWriteArrayList<>();

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent event) {
            // add on a list returns true, so every event is reported as handled.
            return keys.add(event);
        }
    }

    // Builds a real session for the package, registers its controller with the MediaSessionManager
    // shadow, and returns the list that collects the key events sent to it. setPackageName lets
    // code that picks a controller by package tell the sessions apart.
    List<KeyEvent> sessionOf(String pkg) {
        MediaController controller = new MediaController(app, new MediaSession(app, pkg).getSessionToken());
        KeyRecorder recorder = Shadow.extract(controller);
        recorder.setPackageName(pkg);
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        return recorder.keys;
    }

    Application app;
    SharedPreferences prefs;
    ShadowTelephonyManager phone;
    AudioManager audio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Constructing AppSettings fills its static prefs, which the tests then edit directly.
        new AppSettings(app);
        prefs = AppSettings.prefs;
        MyCallScreenService.callerName = "";
        MyCallScreenService.incomingNumber = "";
        MyCallScreenService.callerPhoto = null;
        MyCallScreenService.isRinging = false;
        MyCallScreenService.wasCallHandled = false;
        MyCallScreenService.appContext = null;
        CallReceiver.listener = null;
        EndCallRecorder.ended = 0;
        // A real 8x8 PNG, so decoding the caller photo yields a non-null bitmap.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Contacts.photo = png.toByteArray();
        // Registered under the contacts authority, so the app's ContactsContract queries reach
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        phone = shadowOf(app.getSystemService(TelephonyManager.class));
        audio = app.getSystemService(AudioManager.class);
    }

    /** The phone-state broadcast, delivered to the manifest's CallReceiver. */
    void phoneStateBroadcast() {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Idling delivers the broadcast to the receiver before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<PhoneStateListener> callStateListeners() {
        List<PhoneStateListener> out = new ArrayList<>();
        for (Object l : (Iterable<?>) ReflectionHelpers.callInstanceMethod(phone, "getListenersForFlags",
                ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE))) {
            out.add((PhoneStateListener) l);
        }
        return out;
    }

    /** Rings with this number and creates the overlay service the listener started. */
    ServiceController<MyCallScreenService> ring(String number) {
        // The test reads the started service right after this, so the listener must already have
        // started it while handling the state change.
        phone.setCallState(CALL_STATE_RINGING, number);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyCallScreenService.class.getName(), started.getComponent().getClassName());
        // Only create runs; the asserted overlay views already exist after it.
        return Robolectric.buildService(MyCallScreenService.class, started).create();
    }

    String videoOf(ServiceController<MyCallScreenService> overlay) {
        // The shadow records the path given to the VideoView without playing anything.
        return ((ShadowVideoView) Shadow.extract(overlay.get().videoView)).getVideoPath();
    }

    @Test
    public void receiverAndServiceAllOnListenToCallStateWhileOnoff() {
        phoneStateBroadcast();
        // Re-broadcasting must not stack registrations: after ServiceAllOn starts there are
        // exactly two listeners.
        phoneStateBroadcast(); // each broadcast registers the same listener
        assertTrue(callStateListeners().get(0) instanceof MyCallScreenService.CallStateListener);
        ServiceController<ServiceAllOn> allOn = Robolectric.buildService(ServiceAllOn.class).create().startCommand(0, 1);
        assertEquals(2, callStateListeners().size());
        assertTrue(callStateListeners().contains(allOn.get().listener));

        // With onoff false, both the receiver path and a new start command unregister, leaving no
        // call-state listener.
        prefs.edit().putBoolean("onoff", false).commit();
        phoneStateBroadcast();
        allOn.startCommand(0, 2);
        assertTrue(callStateListeners().isEmpty());

        prefs.edit().putBoolean("onoff", true).commit();
        allOn.startCommand(0, 3);
        assertTrue(callStateListeners().contains(allOn.get().listener));
        // Destroying the service removes its listener even while onoff is true.
        allOn.destroy();
        assertFalse(callStateListeners().contains(allOn.get().listener));
    }

    @Test
    public void ringingLooksUpTheCallerAndStartsTheOverlayIdleAndOffhookStopIt() {
        phoneStateBroadcast();
        // Registering reports the current idle state at once, which stops the service; that stop
        // is drained so the checks below see only the stops they cause.
        shadowOf(app).getNextStoppedService(); // the idle state heard on registering
        ring(ANN);
        assertEquals(ANN, MyCallScreenService.incomingNumber);
        assertEquals("Ann", MyCallScreenService.callerName);
        assertNotNull(MyCallScreenService.callerPhoto);

        // Offhook and idle each queue their own stop of the overlay service.
        phone.setCallState(CALL_STATE_OFFHOOK);
        assertEquals(MyCallScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        phone.setCallState(CALL_STATE_IDLE);
        assertEquals(MyCallScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void overlayShowsTheCallerInStoredColoursLoopsTheVideoMutedAndGoesOnDestroyWithTheVolumesBack() {
        // Colours are stored before ringing, so the overlay reads them when it is created.
        prefs.edit().putInt(AppSettings.nameColorKey, Color.RED).putInt(AppSettings.numberColorKey, Color.GREEN).commit();
        phoneStateBroadcast();
        ServiceController<MyCallScreenService> overlay = ring(ANN);
        MyCallScreenService s = overlay.get();
        ShadowWindowManagerImpl windows = Shadow.extract(s.getSystemService(WindowManager.class));
        assertTrue(windows.getViews().contains(s.rootView));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) s.rootView.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // A full-height application overlay, drawn above other apps.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);

        assertEquals(View.VISIBLE, s.nameView.getVisibility());
        assertEquals("Ann", s.nameView.getText().toString());
        assertEquals(Color.RED, s.nameView.getCurrentTextColor());
        assertEquals(ANN, s.numberView.getText().toString());
        assertEquals(Color.GREEN, s.numberView.getCurrentTextColor());
        assertSame(MyCallScreenService.callerPhoto, ((BitmapDrawable) s.photoView.getDrawable()).getBitmap());
        // With no contact video and no sel stored, the overlay falls back to the bundled aa1
        // video.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.aa1, videoOf(overlay));

        // Nonzero volumes are set first: preparing mutes the ringer, and destroy must bring back
        // these exact values.
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        MediaPlayer player = new MediaPlayer();
        ShadowVideoView video = Shadow.extract(s.videoView);
        // The prepared callback is fired by hand, since the shadow VideoView never prepares media
        // on its own.
        video.getOnPreparedListener().onPrepared(player);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(player.isLooping());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));

        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the banner container is still empty under the test.
        assertEquals(0, ((ViewGroup) s.rootView.findViewById(R.id.banner_container)).getChildCount());
        overlay.destroy();
        assertFalse(windows.getViews().contains(s.rootView));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void answerSendsHeadsetHookToTelecomAndEndRaisesVolumesAndEndsTheCall() throws Exception {
        phoneStateBroadcast();
        MyCallScreenService s = ring(ANN).get();
        List<KeyEvent> player = sessionOf("com.example.player");
        List<KeyEvent> telecom = sessionOf("com.android.server.telecom");

        s.answerButton.performClick();
        // The answer click's key events come from another thread, so this waits up to five
        // seconds, checking every 10 ms, for the down and up pair.
        for (long end = System.currentTimeMillis() + 5000; telecom.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertEquals(2, telecom.size());
        assertEquals(KeyEvent.ACTION_DOWN, telecom.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, telecom.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, telecom.get(1).getKeyCode());
        // Only the telecom session gets the headset hook; the other app's session gets nothing.
        assertTrue(player.isEmpty());

        // Volumes start at zero so the end-call click's raise to maximum shows.
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        s.endCallButton.performClick();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1, EndCallRecorder.ended);
    }

    @Test
    public void flashBlinksOncePerRingingAndGoesOffWhenRingingEnds() {
        // ServiceAllOn starts first so its listener hears every ring; the first ring comes with
        // flash off and must not start blinking.
        ServiceController<ServiceAllOn> allOn = Robolectric.buildService(ServiceAllOn.class).create().startCommand(0, 1);
        phone.setCallState(CALL_STATE_RINGING, ANN); // a call with flash off
        phone.setCallState(CALL_STATE_IDLE);
        prefs.edit().putBoolean("flash", true).commit();
        phone.setCallState(CALL_STATE_RINGING, ANN);
        // Both listeners now hear this ring, yet the cycle below blinks once, so a second ringing
        // report does not start a second blinker.
        phoneStateBroadcast(); // CallReceiver's listener hears the ringing too
        Camera.Parameters flash = Camera.open().getParameters();
        // Each 500 ms step flips the mode: torch, off, torch.
        for (String mode : new String[]{"torch", "off", "torch"}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(mode, flash.getFlashMode());
        }

        // Leaving the ringing state while the torch is lit turns it off within one step.
        phone.setCallState(CALL_STATE_OFFHOOK); // answered while lit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("off", flash.getFlashMode());
        allOn.destroy();
    }

    @Test
    public void numbersAreNormalisedToPickTheContactsOwnVideoOverSel() {
        // Two contact slots, each pairing a number pcN with a video indN, counted by psize; sel is
        // the video for everyone else.
        prefs.edit().putInt("psize", 2).putString("pc0", "5550109999").putString("ind0", "/v/zed.mp4")
                .putString("pc1", "9876543210").putString("ind1", "/v/ann.mp4").putString("sel", "/v/sel.mp4").commit();
        phoneStateBroadcast();
        // Separators dropped; past ten digits the last ten stay; ten digits stay whole.
        assertEquals("/v/ann.mp4", videoOf(ring("+91 98765-43210")));
        assertEquals("/v/ann.mp4", videoOf(ring("0 98765 43210")));
        // "(555) 010.9999" has exactly ten digits, 5550109999, matching pc0; 5550100000 matches no
        // slot, so sel plays.
        assertEquals("/v/zed.mp4", videoOf(ring("(555) 010.9999")));
        assertEquals("/v/sel.mp4", videoOf(ring("5550100000")));
    }

    @Test
    public void nameIsHiddenWhenItEqualsTheNumber() {
        phoneStateBroadcast();
        MyCallScreenService s = ring("5550100000").get();
        // With no contact found, the name falls back to the number itself.
        assertEquals("5550100000", MyCallScreenService.callerName);
        assertEquals(View.GONE, s.nameView.getVisibility());
        assertEquals("5550100000", s.numberView.getText().toString());
    }

    @Test
    public void blockedNumberIsEndedOnlyWhileOnoff() {
        // One blocked number in slot c0, counted by csize, matched after the same normalisation as
        // the video slots.
        prefs.edit().putInt("csize", 1).putString("c0", "9876543210").commit();
        phoneStateBroadcast();
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        // ANN is not blocked, while the normalised "+91 98765-43210" matches c0 and is ended.
        phone.setCallState(CALL_STATE_RINGING, ANN);
        assertEquals(0, EndCallRecorder.ended);
        phone.setCallState(CALL_STATE_RINGING, "+91 98765-43210");
        assertEquals(1, EndCallRecorder.ended);
        // Ending a blocked call raises the ring stream from 0 to its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));

        // With onoff false the blocked number rings without being ended.
        prefs.edit().putBoolean("onoff", false).commit();
        phone.setCallState(CALL_STATE_RINGING, "+91 98765-43210");
        assertEquals(1, EndCallRecorder.ended);
    }
}
