/*
 * Runs the app's main screen: on creation it sets up two interstitial ads, starts ServiceAllOn and
 * asks for overlay, runtime and write-settings access. onResume sends the user to notification
 * listener settings while the app is not enabled there. Buttons lead to settings with request 10,
 * the bundled default videos, a sound on/off flag stored under "onoff", and a video picker with
 * request 777. onActivityResult turns a picked video into a stored "sel" path and opens
 * PreviewPage with it, while result codes 10 and 20 show the loader for five seconds and reload
 * the InterstitialAd. AppSettings' shared prefs and editor hold the stored state.
 */
package com.norbera.videoringtone;

import ads.AdRequestSpec;
import ads.InterstitialController;

import adapters.ImageListAdapter;
import android.support.v4.content.ContextCompat;
import app.ui.AppSettings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.InterstitialAd;
import com.norbera.videoringtone.AdapterFol.PreviewPage;
import com.norbera.videoringtone.Fragment.Default_videos;

import app.ui.LoadingHider;
import app.ui.PreviewLoadingHider;
import app.ui.ProgressHider;
import app.ui.ThemeAdCallback;
import app.ui.ThemeInterstitialListener;

import java.util.ArrayList;

public class ThemeAct extends Activity {
    public InterstitialController interstitial = null;
    public Context context;
    public InterstitialAd fbInterstitialAd;

    public ImageView defaultVideosButton;
    public RelativeLayout loadingLayout;
    public SharedPreferences.Editor prefEditor;
    public ImageView settingsButton;
    /**
     * Mirrors the "onoff" preference, which defaults to true; SoundToggleListener flips both
     * together.
     */
    public boolean soundEnabled;
    public ImageView soundToggleButton;
    public ImageView pickVideoButton;

    /**
     * Checked in onCreate and asked for together in the request made with code 100.
     */
    public String[] permissions = {
            "android.permission.CALL_PHONE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CONTACTS",
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ANSWER_PHONE_CALLS"
    };

    public ThemeAct() {
        // videoPaths is created here because resetDefaultVideo clears and fills it during
        // onCreate.
        videoPaths = new ArrayList<>();
        context = this;
    }

    /**
     * Shows the controller's ad only when it exists and has finished loading, so clicks before the
     * ad is ready show nothing.
     */
    public static void showInterstitial(ThemeAct act) {
        if (act.interstitial == null || !act.interstitial.isLoaded()) {
            return;
        }
        act.interstitial.ad.show();
    }

    /**
     * Needs interstitial to be set, so it is only called after onCreate constructs the controller.
     */
    public static void requestInterstitial(ThemeAct act) {
        act.interstitial.ad.loadAd(new AdRequestSpec.Builder().build().request);
    }

    public static RelativeLayout getLoadingLayout(ThemeAct act) {
        return act.loadingLayout;
    }

    public static InterstitialAd getFbInterstitialAd(ThemeAct act) {
        return act.fbInterstitialAd;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 777 is the chooser from VideoPickListener; the picked video's file path is saved
        // as "sel" before the overlay check, so it is kept even when the preview cannot open.
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            String selectedVideoPath = getPathFromUri(data.getData());
            prefEditor.putString("sel", selectedVideoPath);
            prefEditor.commit();

            // PreviewPage opens only with overlay access, and its save button returns result 20,
            // handled below.
            if (canDrawOverlays(this)) {
                Intent previewIntent = new Intent(ThemeAct.this, PreviewPage.class);
                previewIntent.putExtra("selvideo", selectedVideoPath);
                startActivityForResult(previewIntent, 20);

                if (this.interstitial != null && this.interstitial.isLoaded()) {
                    interstitial.ad.show();
                }
            }
        }
        // This and the next check test only the result code, whichever request produced it; each
        // shows the loader, schedules a hider for 5000 ms later and reloads the InterstitialAd.
        if (resultCode == 10) {
            loadingLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(
                    new ProgressHider(ThemeAct.this),
                    5000
            );
            loadInterstitialAd();
        }
        // 20 is the result PreviewPage's save button sets before finishing.
        if (resultCode == 20) {
            loadingLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(
                    new PreviewLoadingHider(ThemeAct.this),
                    5000
            );
            loadInterstitialAd();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themeact);

        // The controller gets its unit id and listener before requestInterstitial loads through
        // its ad.
        this.interstitial = new InterstitialController(this);
        this.interstitial.setAdUnitId(getString(R.string.app_interstitial_ad));
        this.interstitial.setAdListener(new ThemeAdCallback(this));
        requestInterstitial(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindViews();
        startService(new Intent(ThemeAct.this, ServiceAllOn.class));
        // Opens the overlay settings screen when access is missing, without waiting for the
        // outcome.
        checkOverlayPermission();

        boolean hasPermissions = true;

        // Runtime checks apply only from Android M; the loop stops at the first missing grant, and
        // any missing one requests the whole array with code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(ThemeAct.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                    break;
                }
            }
            // A missing ANSWER_PHONE_CALLS grant also triggers the request.
            if (ContextCompat.checkSelfPermission(ThemeAct.this, "android.permission.ANSWER_PHONE_CALLS") != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
            }

            if (!hasPermissions) {
                requestPermissions(permissions, 100);
            }
        }

        // AppSettings is constructed in this call, and its prefs and editor are read only after
        // it.
        initPreferences();

        soundEnabled = AppSettings.prefs.getBoolean("onoff", true);
        soundToggleButton.setImageResource(soundEnabled ?
                R.drawable.soundonbtnlogo480 :
                R.drawable.soundoffbtnlogo480);
        soundToggleButton.setOnClickListener(new SoundToggleListener());

        settingsButton.setOnClickListener(new SettingsOpenListener());
        defaultVideosButton.setOnClickListener(new DefaultVideosListener());
        pickVideoButton.setOnClickListener(new VideoPickListener());

        requestWriteSettingsPermission();

        // The loader is bound before the Handler callbacks that hide it, which run 5000 ms later.
        loadingLayout = findViewById(R.id.loader);
        loadingLayout.setVisibility(View.VISIBLE);

        new Handler().postDelayed(
                new LoadingHider(ThemeAct.this),
                5000
        );

        loadInterstitialAd();
    }

    /**
     * Reads the DATA column of the first row; an empty cursor makes moveToFirst fail and getString
     * throw. The cursor is closed either way.
     */
    public String getPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(
                contentUri,
                new String[]{MediaStore.Images.Media.DATA},
                null, null, null
        );
        // A null cursor gives null, which onActivityResult then stores as "sel".
        if (cursor == null) {
            return null;
        }
        try {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }

    /**
     * Leaves videoPaths holding just the URI of the bundled allreset_annd resource.
     */
    public void resetDefaultVideo() {
        videoPaths.clear();
        videoPaths.add("android.resource://" + getPackageName() + "/" + R.raw.allreset_annd);
    }

    public void initPreferences() {
        new AppSettings(this);
        prefEditor = AppSettings.editor;
        resetDefaultVideo();
        // The adapter is built over videoPaths after the reset, so it sees that single entry.
        new ImageListAdapter(this, R.layout.thum111, videoPaths);
    }

    /**
     * Returns true only when the app-op check gives MODE_ALLOWED; below KitKat, or when reflection
     * or the check throws, the answer is false.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                AppOpsManager manager = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Class manageClass = AppOpsManager.class;
                    // op 24 is the system alert window operation
                    if ((Integer) manageClass.getMethod("checkOp", int.class, int.class, String.class)
                            .invoke(manager, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName()) ==
                            AppOpsManager.MODE_ALLOWED) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * The settings screen is started without a request code, and later button clicks call
     * canDrawOverlays again.
     */
    public void checkOverlayPermission() {
        if (!canDrawOverlays(this)) {
            startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
        }
    }

    public void bindViews() {
        pickVideoButton = findViewById(R.id.slectvideo);
        settingsButton = findViewById(R.id.subbtn);
        defaultVideosButton = findViewById(R.id.deafultsbts);
        soundToggleButton = findViewById(R.id.muted);
    }

    /**
     * Request code 200 has no branch of its own in onActivityResult.
     */
    public void requestWriteSettingsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.System.canWrite(getApplicationContext())) {
            startActivityForResult(
                    new Intent(
                            "android.settings.action.MANAGE_WRITE_SETTINGS",
                            Uri.parse("package:" + getPackageName())
                    ),
                    200
            );
        }
    }

    /**
     * A new ad object is created on each call and replaces the previous one, which is destroyed.
     */
    public final void loadInterstitialAd() {
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        fbInterstitialAd = new InterstitialAd(this, getString(R.string.sparkle_interstitial));
        fbInterstitialAd.setAdListener(new ThemeInterstitialListener(this));
        fbInterstitialAd.loadAd();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // fbInterstitialAd is set by loadInterstitialAd at the end of onCreate, so it exists here
        // once onCreate has completed.
        fbInterstitialAd.destroy();
        super.onDestroy();
    }

    public void onClick4(View v) {
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denial among the code-100 results finishes the activity; an empty result
        // array, as from an interrupted request, changes nothing.
        if (requestCode == 100) {
            for (int i = 0; i < grantResults.length; i++) {
                // Logs each result up to and including the first denial.
                Log.e("Pr", permissions[i] + "  " + grantResults[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    return;
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();
        boolean granted = false;
        try {
            // A missing setting makes contains throw; the catch leaves granted false, so the user
            // is sent to the settings just as when the package is absent.
            String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
            granted = enabledListeners.contains(getPackageName());
        } catch (Exception e) {
            // ignore
        }
        // This runs on every resume, so coming back from the settings without enabling the
        // listener opens them again.
        if (!granted) {
            AppSettings.showToast(context, "Need to Give Permission");
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Passed to the ImageListAdapter built in initPreferences.
     */
    public ArrayList<String> videoPaths;

    class DefaultVideosListener implements View.OnClickListener {
        public DefaultVideosListener() {
        }

        @Override
        public void onClick(View v) {
            // Without overlay access the default videos are not opened and the user is sent to the
            // overlay settings instead.
            if (canDrawOverlays(ThemeAct.this)) {
                startActivity(new Intent(ThemeAct.this, Default_videos.class));
                showInterstitial(ThemeAct.this);
            } else {
                checkOverlayPermission();
            }
        }
    }

    class SettingsOpenListener implements View.OnClickListener {
        public SettingsOpenListener() {
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ThemeAct.this, SettinActivity.class);
            ThemeAct.this.startActivityForResult(intent, 10);
            // The interstitial is shown right after the settings screen starts, if it has loaded.
            showInterstitial(ThemeAct.this);
        }
    }

    class SoundToggleListener implements View.OnClickListener {
        public SoundToggleListener() {
        }

        @Override
        public void onClick(View v) {
            // The icon is set for the state being switched to, e.g. true shows the off icon, then
            // the flag flips and is saved under "onoff".
            soundToggleButton.setImageResource(soundEnabled ?
                    R.drawable.soundoffbtnlogo480 :
                    R.drawable.soundonbtnlogo480);
            soundEnabled = !soundEnabled;
            AppSettings.editor.putBoolean("onoff", soundEnabled);
            AppSettings.editor.commit();
        }
    }

    class VideoPickListener implements View.OnClickListener {
        public VideoPickListener() {
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent("android.intent.action.PICK",
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            Intent chooser = Intent.createChooser(intent, "Select Video");
            // Request code 777 routes the pick to the first branch of onActivityResult.
            startActivityForResult(chooser, 777);
        }
    }
}
