/*
 * Shows a full-screen overlay with a looping video for incoming calls, and ends calls from a saved
 * list. CallStateListener, registered by CallReceiver, normalises each number and ends calls whose
 * number is in the "c" list. For other calls it stores the number, contact name and photo in
 * static fields, starts this service on ringing and stops it on idle or offhook. onCreate reads
 * those statics, adds the overlay window, picks a per-contact or general video and wires the
 * answer and end buttons. VideoPreparedListener mutes the ring while the video plays, and
 * onDestroy removes the window and restores the volumes.
 */
package com.norbera.videoringtone;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import app.ui.AdLoadListener;
import app.ui.AppSettings;
import app.ui.FlashOffTask;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MyCallScreenService extends Service {

    /**
     * Set to the running service in onCreate and cleared in onDestroy. endCall and the scaled
     * layout params in onCreate read it, so both need the service alive.
     */
    public static Context appContext;
    /**
     * Always "mp4" once onCreate runs, which selects the video branch of the layout.
     */
    public String mediaType;
    /**
     * The video URI played by videoView: either the "sel" preference or the per-contact "ind"
     * entry chosen in onCreate.
     */
    public String videoPath;

    /**
     * Set on ringing and cleared on idle or offhook by CallStateListener, which checks it before
     * starting the flash.
     */
    public static boolean isRinging = false;
    /**
     * Numbers from the "pc" preferences in stored order. A number's index here selects its "ind"
     * video key.
     */
    public ArrayList<String> savedNumbers = new ArrayList<>();

    /**
     * Filled by CallStateListener before it starts the service and read in onCreate. It holds the
     * raw number when the contact lookup fails.
     */
    public static String callerName = "";
    /**
     * Null when the contact has no photo or the lookup failed. onCreate then leaves photoView
     * showing whatever the layout gave it.
     */
    public static Bitmap callerPhoto;
    public final String logTag = MyCallScreenService.class.getSimpleName();
    public ImageView endCallButton;
    public ImageView answerButton;
    public ImageView photoFallbackView;
    public TextView nameView;
    public TextView numberView;
    public ImageView photoView;
    public VideoView videoView;
    public View rootView;
    public WindowManager windowManager;
    public TelephonyManager telephonyManager;
    public static boolean wasCallHandled;
    /**
     * The number as the telephony callback delivered it. It is never null, because the listener
     * turns null into an empty string. onCreate normalises a copy for matching.
     */
    public static String incomingNumber = "";
    /**
     * Created by loadBannerAd during onCreate and destroyed in onDestroy.
     */
    public NativeBannerAd adBanner;
    public NativeAdLayout adLayout;
    public LinearLayout adContainer;
    /**
     * The ring and music volumes from before the video muted the ring, set back in onDestroy; -1
     * while the video has not changed them.
     */
    public int savedRingVolume = -1;
    public int savedMusicVolume;

    public MyCallScreenService() {
    }

    /**
     * Bind interface components to views
     *
     * @param view the inflated view
     */
    public void bindViews(View view) {
        this.numberView = view.findViewById(R.id.callerNumber);
        this.nameView = view.findViewById(R.id.callerName);
        this.photoFallbackView = view.findViewById(R.id.photo_holder);
        this.answerButton = view.findViewById(R.id.answerButton);
        this.endCallButton = view.findViewById(R.id.endCallButton);
        this.photoView = view.findViewById(R.id.ivPhoto);
        this.videoView = view.findViewById(R.id.videoView);
        // A stored colour of 0 means none was chosen and falls back to blue, the same default
        // SettinActivity shows.
        nameView.setTextColor((AppSettings.getColor(AppSettings.nameColorKey) == 0 ? Color.BLUE : AppSettings.getColor(AppSettings.nameColorKey)));
        numberView.setTextColor((AppSettings.getColor(AppSettings.numberColorKey) == 0 ? Color.BLUE : AppSettings.getColor(AppSettings.numberColorKey)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound: callers use startService and stopService, so no binder is offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, since the getScaledParams calls below are given appContext.
        this.appContext = this;
        LayoutInflater mInflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the view becomes the root of its own window through
        // windowManager.addView.
        rootView = mInflater.inflate(R.layout.incoming_call_alert, null);
        bindViews(rootView);
        // renderAd, reached through showAd, fills banner_container inside rootView, so rootView
        // must exist before the ad can render.
        loadBannerAd();
        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int type;
        // From Android 8.0 (API 26), apps may only add overlays of type TYPE_APPLICATION_OVERLAY;
        // older versions use TYPE_PHONE. Both types need the draw-over-other-apps permission.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // MATCH_PARENT in both directions plus FLAG_SHOW_WHEN_LOCKED makes the overlay cover the
        // whole screen, lock screen included. The layout flags let it extend under the system
        // bars.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                type,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.screenBrightness = 100;

        // Turn off navigation buttons for the incoming call screen
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Add it to the windows
        windowManager.addView(this.rootView, params);

        // One params object from AppSettings.getScaledParams(248, 248) is shared by both call
        // buttons, so they always match in size.
        android.widget.RelativeLayout.LayoutParams
                layoutparams = AppSettings.getScaledParams(248, 248, appContext);
        endCallButton.setLayoutParams(layoutparams);

        answerButton.setLayoutParams(layoutparams);
        photoView.setLayoutParams(
                AppSettings.getScaledParams(262, 262, appContext));

        // Must run before the indexOf lookup below, which searches savedNumbers.
        loadSavedNumbers();

        AppSettings ap = new AppSettings(appContext);
        // Without a "sel" preference, the bundled raw resource aa1 plays, addressed as an
        // android.resource URI built from the package name and the resource id.
        String actualPath = ap.prefs.getString("sel", "android.resource://" + getPackageName() + "/" + R.raw.aa1);
        Log.e("Path", actualPath);
        videoPath = actualPath;
        String incomingmatchedNumber = incomingNumber;
        // Strips separators so the number can match saved entries. Above ten characters, the last
        // ten are kept: "+91 98765-43210" becomes "919876543210" and then "9876543210".
        incomingmatchedNumber = incomingmatchedNumber.replaceAll("[-+.^:,() ]", "");
        if (incomingmatchedNumber.length() > 10) {
            incomingmatchedNumber = incomingmatchedNumber.substring(incomingmatchedNumber.length() - 10);
        }
        // A match at position i selects the key "ind" + i, so a number stored at pc3 plays the
        // video stored at ind3. No match (-1) keeps the general video, and so does a missing ind
        // entry.
        int index = savedNumbers.indexOf(incomingmatchedNumber);

        if (index >= 0) {
            videoPath = ap.prefs.getString("ind" + index, actualPath);
        }

        mediaType = "mp4";

        // mediaType is fixed to "mp4" just above, so the video branch runs; the else branch would
        // hide both call buttons.
        if (mediaType.equalsIgnoreCase("mp4")) {
            videoView.setVisibility(View.VISIBLE);
            photoFallbackView.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.GONE);
            photoFallbackView.setVisibility(View.VISIBLE);
            endCallButton.setVisibility(View.GONE);
            answerButton.setVisibility(View.GONE);
        }

        // When the lookup failed, callerName equals the number, so the name line is hidden instead
        // of showing the number twice.
        if (callerName.equalsIgnoreCase(incomingNumber)) {
            nameView.setVisibility(View.GONE);
        }
        nameView.setText(callerName);
        numberView.setText(incomingNumber);
        if (callerPhoto != null) {
            photoView.setImageBitmap(callerPhoto);

            Log.d("dfsgjlhd", "" + callerPhoto);
        }

        if (mediaType.equalsIgnoreCase("mp4")) {
            videoView.setVisibility(View.VISIBLE);
            photoFallbackView.setVisibility(View.GONE);
            // Keeps the end-call button drawn above the video once it plays.
            endCallButton.bringToFront();

            videoView.setVideoPath(videoPath);


            Log.e("vdo path", videoPath);
            // Playback does not start here; VideoPreparedListener starts it once the file is
            // prepared.
            videoView.setOnPreparedListener(new VideoPreparedListener());
        }

        answerButton.setOnClickListener(new AnswerClickListener());
        endCallButton.setOnClickListener(new EndCallClickListener());
    }

    /**
     * Static entry for the answer button; it works like calling dispatchHeadsetHook on the given
     * service.
     */
    public static void triggerMediaKey(MyCallScreenService mcss) {
        mcss.dispatchHeadsetHook();
    }

    /**
     * Simulates a wired-headset hook press, the key that answers a ringing call, in a way chosen
     * by API level. From 8.0 it sends a down and an up key through the telecom media session. From
     * 5.0 to 7.1 it sends only the up key through that session. Below 5.0 it sends two ordered
     * MEDIA_BUTTON broadcasts. The session paths run on a new thread.
     */
    public final void dispatchHeadsetHook() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new Thread(new MediaControllerHeadsetHookTask(this)).start();
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new Thread(new MediaControllerAnswerTask(this)).start();
        } else {

            Intent hookDownIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
            hookDownIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEventDown);
            // Each broadcast reaches only receivers holding CALL_PRIVILEGED. The down event goes
            // before the up, as in a real press.
            sendOrderedBroadcast(hookDownIntent, "android.permission.CALL_PRIVILEGED");
            Intent hookUpIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
            hookUpIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEventUp);
            sendOrderedBroadcast(hookUpIntent, "android.permission.CALL_PRIVILEGED");
            // Only this broadcast path stops the service itself. On the session paths, the offhook
            // state stops it through CallStateListener.
            this.stopService(new Intent(getApplicationContext(), MyCallScreenService.class));
        }
    }

    /**
     * Ends the current call from the end button. Ring and music volumes are first raised to their
     * maximum. From Android 9, TelecomManager.endCall is used; below that, the hidden
     * ITelephony.endCall is reached by reflection, and any failure there is printed and ignored.
     * When the call then goes idle, CallStateListener stops the service, and onDestroy restores
     * saved volumes if the video had changed them.
     */
    public void endCall() {
        AudioManager audman = (AudioManager) appContext
                .getSystemService(Context.AUDIO_SERVICE);

        audman.setStreamVolume(AudioManager.STREAM_RING,
                audman.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        audman.setStreamVolume(AudioManager.STREAM_MUSIC,
                audman.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        TelecomManager tm = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tm = (TelecomManager) this.getSystemService(Context.TELECOM_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                tm.endCall();
            }
        } else {
            try {
                this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // getITelephony is a non-public method of the TelephonyManager class, so it is
                // looked up by name and made accessible before it is invoked.
                Class<?> c = Class.forName(telephonyManager.getClass().getName());
                Method m = c.getDeclaredMethod("getITelephony");
                m.setAccessible(true);
                Object telephonyService = m.invoke(this.telephonyManager);
                c = Class.forName(telephonyService.getClass().getName());
                m = c.getDeclaredMethod("endCall");
                m.invoke(telephonyService);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Opens the first back-facing camera and hands it, with its parameters, to FlashOffTask. That
     * task is posted to run after 500 ms on a Handler for the calling thread's looper.
     */
    public static void startFlash() {
        Camera mCam = Camera.open();
        Camera.Parameters p = mCam.getParameters();
        new Handler().postDelayed(new FlashOffTask(p, mCam), 500);
    }

    /**
     * Removes the overlay window so it does not stay on screen after the call state changes, sets
     * back the volumes the video changed and lets go of the banner ad and the static context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rootView != null) {
            this.windowManager.removeView(this.rootView);
        }
        // Non-negative only when VideoPreparedListener ran, so a call without a prepared video
        // leaves the volumes as they are.
        if (savedRingVolume >= 0) {
            AudioManager audman = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audman.setStreamVolume(AudioManager.STREAM_RING, savedRingVolume, 0);
            audman.setStreamVolume(AudioManager.STREAM_MUSIC, savedMusicVolume, 0);
        }
        adBanner.destroy();
        appContext = null;

    }

    public void loadBannerAd() {
        // The placement id comes from the banner_ad_facebook string resource.
        adBanner = new NativeBannerAd(this, getString(R.string.banner_ad_facebook));

        adBanner.setAdListener(new AdLoadListener(this));

        // load the ad
        adBanner.loadAd();
    }

    /**
     * Reloads the per-contact numbers from "psize" and "pc0" to "pcN-1", clearing the list first
     * so repeated calls don't duplicate entries. A missing entry becomes an empty string. An
     * exception is logged and leaves the list partly filled.
     */
    public void loadSavedNumbers() {

        try {
            savedNumbers.clear();
            int count = AppSettings.prefs.getInt("psize", 0);
            for (int i = 0; i < count; i++) {
                savedNumbers.add(AppSettings.prefs.getString("pc" + i, ""));
            }

        } catch (Exception ex) {
            Log.d("errorrrrr", ex + "");
        }
    }
    /**
     * These static accessors let code outside the service reach its log tag, its ad and renderAd.
     */
    public static String getLogTag(MyCallScreenService mcss) {
        return mcss.logTag;
    }

    public static NativeBannerAd getAdBanner(MyCallScreenService mcss) {
        return mcss.adBanner;
    }

    public static void showAd(MyCallScreenService mcss, NativeBannerAd adBanner) {
        mcss.renderAd(adBanner);
    }

    /**
     * Builds the native banner inside rootView's banner_container. It unregisters earlier views
     * from the ad, inflates banner_facebook_card with attachToRoot false and adds it, and puts one
     * AdOptionsView in the choices container. It then fills the title, social context and call to
     * action, and registers the card with the icon and with the title and button as the clickable
     * views.
     */
    public final void renderAd(NativeBannerAd adBanner) {
        adBanner.unregisterView();
        adLayout = rootView.findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.banner_facebook_card, adLayout, false);
        adLayout.addView(adContainer);

        // Get references to the ad views
        RelativeLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, adBanner, adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Set title, body and CTA
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adContainer.findViewById(R.id.native_ad_social_context);
        AdIconView nativeAdIcon = adContainer.findViewById(R.id.native_ad_icon);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(adBanner.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the card layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                adBanner.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(adBanner.getAdvertiserName());
        nativeAdBody.setText(adBanner.getAdSocialContext());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        adBanner.registerViewForInteraction(
                adContainer,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Reacts to call-state changes from TelephonyManager. On each change, when "onoff" is true, it
     * reads the blocked list from "csize" and "c0" to "cN-1". A matching number is ended at full
     * volumes. Otherwise the service statics are filled, and the service is started on ringing or
     * stopped on idle and offhook. With "onoff" false it does nothing.
     */
    public static class CallStateListener extends PhoneStateListener {
        public Context context;
        /**
         * Copies of the TelephonyManager state constants, compared against the state passed to
         * onCallStateChanged.
         */
        public int stateIdle = TelephonyManager.CALL_STATE_IDLE;
        public int stateOffhook = TelephonyManager.CALL_STATE_OFFHOOK;
        public int stateRinging = TelephonyManager.CALL_STATE_RINGING;


        public CallStateListener(Context context) {
            this.context = context;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // The number can come as null (idle, offhook, or the state heard on registering).
            if (incomingNumber == null) incomingNumber = "";
            ArrayList<String> savedNumbers = new ArrayList<>();
            int count = AppSettings.prefs.getInt("csize", 0);
            new AppSettings(context);
            boolean onoff_flag = AppSettings.prefs.getBoolean("onoff", true);
            boolean flag = AppSettings.prefs.getBoolean("flash", false);
            if (onoff_flag) {
                for (int i = 0; i < count; i++) {
                    savedNumbers.add(AppSettings.prefs.getString("c" + i, ""));
                }


                String matchedNumber = incomingNumber;
                // Same normalisation as in the service: separators are stripped and only the last
                // ten digits kept. For example, "+1 (555) 123-4567" becomes "15551234567" and then
                // "5551234567" before the lookup.
                matchedNumber = matchedNumber.replaceAll("[-+.^:,() ]", "");
                if (matchedNumber.length() > 10) {
                    matchedNumber = matchedNumber.substring(matchedNumber.length() - 10);
                }
                // A blocked number is ended in every state it arrives with, not only while
                // ringing. Offhook and idle then carry on below to set the statics and stop the
                // service.
                if (savedNumbers.contains(matchedNumber)) {
                    AudioManager audman = (AudioManager) context
                            .getSystemService(Context.AUDIO_SERVICE);

                    audman.setStreamVolume(AudioManager.STREAM_RING, audman
                            .getStreamMaxVolume(AudioManager.STREAM_RING), 0);
                    audman.setStreamVolume(AudioManager.STREAM_MUSIC, audman
                            .getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    TelecomManager tm = null;
                    // Same API split as endCall: TelecomManager.endCall from Android 9, and the
                    // reflective ITelephony call before it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            tm.endCall();
                        }

                    } else {
                        try {
                            TelephonyManager
                                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            Class<?> c = Class.forName(telephonyManager.getClass().getName());
                            Method m = c.getDeclaredMethod("getITelephony");
                            m.setAccessible(true);
                            Object telephonyService = m.invoke(telephonyManager);
                            c = Class.forName(telephonyService.getClass().getName());
                            m = c.getDeclaredMethod("endCall");
                            m.invoke(telephonyService);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A blocked call that rings is only ended: no flash and no overlay.
                    if (state == stateRinging) return;
                }
                // These statics must be set before startService, since the service reads them in
                // its onCreate.
                MyCallScreenService.incomingNumber = incomingNumber;
                // A failed contact lookup shows the number with no photo.
                MyCallScreenService.callerName = incomingNumber;
                MyCallScreenService.callerPhoto = null;
                try {
                    MyCallScreenService.callerName = AppSettings.getContactName(context, MyCallScreenService.incomingNumber);

                    MyCallScreenService.callerPhoto = AppSettings.getContactPhoto(context, MyCallScreenService.incomingNumber);
                } catch (Exception e) {

                }
                // startService runs onCreate only when the service is not already running, so the
                // overlay keeps the number from the first ringing callback of a call.
                if (state == stateRinging) {
                    // Each registered listener hears the ringing; only the first starts blinking.
                    if (flag && !MyCallScreenService.isRinging) MyCallScreenService.startFlash();
                    MyCallScreenService.isRinging = true;

                    Intent startServiceIntent = new Intent(context, MyCallScreenService.class);
                    this.context.startService(startServiceIntent);
                } else if (state == stateIdle) {
                    // Both the idle and offhook states stop the overlay service and end the ringing.
                    MyCallScreenService.isRinging = false;

                    this.context.stopService(new Intent(context, MyCallScreenService.class));
                } else if (state == stateOffhook) {
                    MyCallScreenService.isRinging = false;

                    this.context.stopService(new Intent(context, MyCallScreenService.class));
                }

            }
        }
    }

    class AnswerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The service instance is passed so the static helper can reach dispatchHeadsetHook.
            MyCallScreenService.triggerMediaKey(MyCallScreenService.this);

        }
    }

    /**
     * Used from Android 8.0: sends a full press, down then up, to the telecom media session.
     */
    class MediaControllerHeadsetHookTask implements Runnable {
        public final MyCallScreenService service;

        public MediaControllerHeadsetHookTask(MyCallScreenService service) {
            this.service = service;
        }

        @Override
        public void run() {
            try {
                @SuppressLint("WrongConstant") MediaSessionManager sessionManager = (MediaSessionManager) service.getApplicationContext().getSystemService("media_session");
                // getActiveSessions needs the given component to be an enabled notification
                // listener, or the caller to hold media content control. Otherwise it throws
                // SecurityException, which is only logged.
                List<MediaController> activeMediaSessions = sessionManager.getActiveSessions(new ComponentName(service.getApplicationContext(), ServiceDemo.class));
                // Only the session owned by com.android.server.telecom gets the key. The loop
                // stops at the first match, and if none is found nothing is sent.
                for (MediaController mediaController : activeMediaSessions) {
                    if ("com.android.server.telecom".equals(mediaController.getPackageName())) {
                        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
                        mediaController.dispatchMediaButtonEvent(keyEventDown);
                        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
                        mediaController.dispatchMediaButtonEvent(keyEventUp);
                        return;
                    }
                }
            } catch (SecurityException ex) {
                Log.e("ErrCallACc", ex.toString());
            }
        }
    }

    /**
     * Used on Android 5.0 to 7.1: sends only the key-up event of the hook press to the telecom
     * session, with the same lookup and error handling as the 8.0 task.
     */
    class MediaControllerAnswerTask implements Runnable {
        public final MyCallScreenService service;

        public MediaControllerAnswerTask(MyCallScreenService service) {
            this.service = service;
        }

        @Override
        public void run() {
            try {
                @SuppressLint("WrongConstant") MediaSessionManager sessionManager = (MediaSessionManager) service.getApplicationContext().getSystemService("media_session");
                List<MediaController> activeMediaSessions = sessionManager.getActiveSessions(new ComponentName(service.getApplicationContext(), ServiceDemo.class));
                for (MediaController mediaController : activeMediaSessions) {
                    if ("com.android.server.telecom".equals(mediaController.getPackageName())) {
                        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
                        mediaController.dispatchMediaButtonEvent(keyEventUp);
                        return;
                    }
                }
            } catch (SecurityException ex) {
                Log.e("ErrCallACc", ex.toString());
            }
        }
    }

    class EndCallClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // endCall raises both volumes to maximum even when no call is ringing.
            endCall();
        }

    }

    /**
     * Starts the video once it is ready, mutes the ring stream so only the video's sound plays,
     * and loops playback. The volumes from before the first prepare are kept for onDestroy.
     */
    class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            AudioManager audman = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Only the first prepare records the volumes; otherwise a later prepare would save the
            // muted ring level of 0 as the original.
            if (savedRingVolume < 0) {
                savedRingVolume = audman.getStreamVolume(AudioManager.STREAM_RING);
                savedMusicVolume = audman.getStreamVolume(AudioManager.STREAM_MUSIC);
            }

            // A ring volume of 0 silences the ringtone, and music at maximum is the stream the
            // video's sound plays on.
            audman.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
            audman.setStreamVolume(AudioManager.STREAM_MUSIC, audman
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            videoView.start();
            // Looping keeps the video playing until the service is stopped.
            mp.setLooping(true);
            Log.e("VIDEO PREPARED", "Video View Prepare.");
        }

    }

}
