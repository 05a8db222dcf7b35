/*
 * Shows a full-screen start screen with start, rate and share buttons and a grid of other apps
 * built from a cached JSON catalogue. onCreate requests missing runtime permissions, starts a
 * one-time fetch guarded by the "gm" preference, wires the buttons and then calls
 * checkTimeAndLoad. That method either renders the cached "splash1_json" or starts a background
 * refresh when the cache is six or more hours old and a network is up. Parsed entries fill the
 * static lists shared with helper classes, and saveCurrentTime writes the timestamp that
 * checkTimeAndLoad compares against.
 */
package com.norbera.videoringtone.SplashExit;

import base.BaseActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import app.handlers.StartAdapterTask;
import app.handlers.StartFetchTask;
import app.handlers.StartFlagResetTask;
import app.handlers.StartItemClickListener;

import adapters.ThumbnailAdapter;
import com.norbera.videoringtone.R;
import preferences.AppPreferences;
import data.SplashFetchTask;
import config.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate from the package-named preference file and used for the "gm" first-run
     * flag; static, so helpers can reach it without an instance.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * Parallel lists: index i in each list describes the same catalogue entry, and loadSplashJson
     * clears and refills all four together. Being static, they outlive this activity instance.
     */
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    public static ArrayList<String> bannerUrls = new ArrayList<>();
    public Uri uri;
    public ImageView rateButton;
    public ImageView shareButton;
    public ImageView startButton;
    public GridView gridView;
    /**
     * Stays 0 in this class, so the first-run check in onCreate depends on gmState alone.
     */
    public int launchCount = 0;
    /**
     * Holds "" before the first run, "0" once initialised and "1" once the splash fetch has been
     * started.
     */
    public String gmState;
    public AppPreferences cache;

    // Timing control
    public long elapsedMillis = 0;
    /**
     * Whole hours since the saved fetch time, truncated toward zero; set to 0 when either time
     * fails to parse.
     */
    public int elapsedHours = 0;

    /**
     * When true, an empty "data" array in loadSplashJson does not start another fetch.
     */
    public boolean retried = false;
    /**
     * Set by the first back press; a second back press while it is still true closes the activity
     * normally.
     */
    public boolean exitPending = false;
    /**
     * Static accessors let helper classes read the cache and rerun the time check and load.
     */
    public static AppPreferences getCache(StartActivity activity) { return activity.cache; }
    public static void refresh(StartActivity activity) { activity.checkTimeAndLoad(); }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // Permissions for Android 6.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Collects every permission not yet granted, so one request covers all of them.
            List<String> listPermissionsNeeded = new ArrayList<>();
            List<String> permissionGroups = new ArrayList<>();

            if (!checkPermission(listPermissionsNeeded, android.Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionGroups.add("Read Storage");

            if (!checkPermission(listPermissionsNeeded, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionGroups.add("Read Storage");

            if (!checkPermission(listPermissionsNeeded, android.Manifest.permission.READ_CONTACTS))
                permissionGroups.add("Telephony");

            if (!checkPermission(listPermissionsNeeded, android.Manifest.permission.CALL_PHONE))
                permissionGroups.add("Telephony");

            if (!checkPermission(listPermissionsNeeded, android.Manifest.permission.CAMERA))
                permissionGroups.add("camera");

            if (!listPermissionsNeeded.isEmpty()) {
                // Request code 124 identifies this request in the permission result callback.
                requestPermissions(
                        listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        124
                );
            }
        }

        // Initial splash logic
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gmState = prefs.getString("gm", "");

        // On first launch "gm" is stored as "0" so the fetch below runs. commit writes
        // synchronously, so the reread returns the new value.
        if (launchCount == 0 && gmState.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmState = prefs.getString("gm", "");
        }

        if (isNetworkAvailable()) {
            try {
                // The fetch runs only while "gm" is "0" and flips it to "1", so later launches
                // skip it. Any exception here is swallowed so that the screen setup still
                // completes.
                if (gmState.equals("0")) {
                    String splashUrl = getString(R.string.splash_json_url);

                    // Async fetch
                    new SplashFetchTask(getApplicationContext()).execute(splashUrl);

                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception ignored) {}
        }

        // Must be assigned before checkTimeAndLoad, which reads the saved time and JSON from it.
        cache = AppPreferences.getInstance(this);
        gridView = findViewById(R.id.gridView);

        rateButton = findViewById(R.id.img_rate);
        rateButton.setOnClickListener(this);

        shareButton = findViewById(R.id.img_share);
        shareButton.setOnClickListener(this);

        startButton = findViewById(R.id.img_start);
        startButton.setOnClickListener(this);

        checkTimeAndLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_start:
                // finish removes this screen, so backing out of the next one does not return here.
                startActivity(new Intent(this, MainSplashActivity.class));
                finish();
                break;

            case R.id.img_rate:
                if (isNetworkAvailable()) {
                    openPlayStore();
                } else {
                    Toast.makeText(this, "Chek Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_share:
                // Writes share_image as a PNG into the external cache directory, then attaches it
                // through a FileProvider URI built with ApiConfig.authority.
                String shareBody = ApiConfig.shareText;

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_image);
                File file = new File(getExternalCacheDir() + "/image.png");

                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } catch (Exception e) {
                    // A failed image write shares the text without the image.
                    file = null;
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                // When the image write failed, only the text is shared.
                if (file != null) {
                    Uri photoURI = FileProvider.getUriForFile(
                            StartActivity.this,
                            ApiConfig.authority,
                            file
                    );

                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                }
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
        }
    }

    /**
     * On API 23+ an ungranted permission is added to the list and the result is
     * shouldShowRequestPermissionRationale. Granted permissions, and all permissions below API 23,
     * return true. So false means ungranted with no rationale to show, which is the case onCreate
     * labels.
     */
    public final boolean checkPermission(List<String> listPermissionsNeeded, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
                return shouldShowRequestPermissionRationale(permission);
            }
        }
        return true;
    }

    // ---------- Async fetch splash -----------
    public final void fetchSplashAsync() {
        // Runs StartFetchTask on a new plain thread, keeping the network work off the main thread.
        new Thread(new StartFetchTask(this)).start();
    }


    public void openPlayStore() {
        // The market: scheme only resolves when a store app handles it; otherwise the catch below
        // shows a toast.
        String url = "market://details?id=" + getPackageName();
        Uri uri = Uri.parse(url);
        Intent launchPlayStore = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(launchPlayStore);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final void checkTimeAndLoad() {
        Calendar calendar = Calendar.getInstance();
        // Second precision with no time zone; both times use this pattern in the default zone, so
        // they compare consistently.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String now = sdf.format(calendar.getTime());
        String saved = cache.getString("time_of_get_app_splash");

        try {
            // If the saved value cannot be parsed, the catch sets elapsedHours to 0 and the cached
            // path is taken.
            Date d1 = sdf.parse(now);
            Date d2 = sdf.parse(saved);

            elapsedMillis = d1.getTime() - d2.getTime();
            // Example: now 10:30:00, saved 04:00:00 the same day gives 23,400,000 ms; divided by
            // 3,600,000 this is 6.5, truncated to 6, so a refresh starts.
            elapsedHours = (int) (elapsedMillis / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            elapsedHours = 0;
        }

        // Use the cached data while it is younger than 6 hours or when offline
        if (elapsedHours >= 0 && elapsedHours < 6 || !isNetworkAvailable()) {
            loadSplashJson();
        } else {
            fetchSplashAsync();
        }
    }

    @Override
    public void onBackPressed() {
        String exitJson = cache.getString("exit_json");
        // Either stored exit data or a live network sends the user to BackActivity instead of the
        // double-press exit.
        if (!TextUtils.isEmpty(exitJson) || isNetworkAvailable()) {
            startActivity(new Intent(this, BackActivity.class));
            finish();
        } else if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Opens a two-second window in which a second press exits.
            new Handler().postDelayed(new StartFlagResetTask(this), 2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void saveCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = sdf.format(calendar.getTime());
        // Uses the same pattern that checkTimeAndLoad parses, so the two must change together.
        cache.putString("time_of_get_app_splash", currentTime);
    }

    // ---------- Load from cache -----------
    public final void loadSplashJson() {
        String json = cache.getString("splash1_json");

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);

                // optString returns "" for a missing key, so ApiConfig keeps its previous link
                // unless the JSON supplies a non-empty one.
                if (obj.optString("ac_link") != null && !TextUtils.isEmpty(obj.optString("ac_link"))) {
                    ApiConfig.acLink = obj.optString("ac_link");
                }
                if (obj.optString("privacy_link") != null && !TextUtils.isEmpty(obj.optString("privacy_link"))) {
                    ApiConfig.privacyLink = obj.optString("privacy_link");
                }
                if (obj.optString("banner_ad") != null && !TextUtils.isEmpty(obj.optString("banner_ad"))) {
                    String banner_ad = "http://appcatalog.example/images/" + obj.optString("banner_ad");
                }
                if (obj.optString("banner_link") != null && !TextUtils.isEmpty(obj.optString("banner_link"))) {
                    String banner_link = obj.optString("banner_link");
                }
                if (obj.optString("fullscr_ad") != null && !TextUtils.isEmpty(obj.optString("fullscr_ad"))) {
                    String fullscr_ad = "http://appcatalog.example/images/" + obj.optString("fullscr_ad");
                }
                if (obj.optString("fullscr_link") != null && !TextUtils.isEmpty(obj.optString("fullscr_link"))) {
                    String fullscr_link = obj.optString("fullscr_link");
                }

                // A missing "data" key throws JSONException. This is caught below, and the lists
                // keep their previous contents.
                JSONArray jsonArray = obj.getJSONArray("data");

                if (jsonArray.length() != 0) {
                    // The lists are cleared only when new entries exist, so an empty array leaves
                    // the previous grid data in place.
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    bannerUrls.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // A missing key in any entry throws and ends the loop. The lists then hold
                        // only the entries before that one.
                        String app_name = jsonObject.getString("application_name");
                        String app_link = jsonObject.getString("application_link");
                        String app_icon = jsonObject.getString("icon");
                        String app_banner = jsonObject.getString("banner");

                        System.out.println("photo_name -" + app_name);
                        System.out.println("photo_link -" + app_link);
                        System.out.println("photo_icon -" + app_icon);

                        // Bare file names from the JSON are prefixed with a fixed image host to
                        // form full URLs.
                        String icon_image = "http://appcatalog.example/images/" + app_icon;
                        String banner_image = "http://appcatalog.example/images/" + app_banner;

                        iconUrls.add(icon_image);
                        appNames.add(app_name);
                        appLinks.add(app_link);
                        bannerUrls.add(banner_image);
                    }

                    // The adapter receives links, icons and names; bannerUrls is not passed to it.
                    ThumbnailAdapter thumbnailAdapter =
                            new ThumbnailAdapter(StartActivity.this, appLinks, iconUrls, appNames);

                    // Posted through runOnUiThread so the grid update runs on the main thread,
                    // whichever thread called this method.
                    runOnUiThread(new StartAdapterTask(this, thumbnailAdapter));

                } else if (!retried) {
                    fetchSplashAsync();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // An empty cache triggers a fetch.
            fetchSplashAsync();
        }

        // Set on every call, including when parsing failed or the cache was empty.
        gridView.setOnItemClickListener(new StartItemClickListener(this));
    }
}
