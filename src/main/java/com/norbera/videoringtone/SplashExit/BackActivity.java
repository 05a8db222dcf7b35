/*
 * Fills an exit screen grid with other apps described by a JSON catalog, and replaces back
 * navigation with a rating-and-exit dialog. On create it compares now with the time stored under
 * "time_of_get_app_EXIT". If six or more hours have passed, or that time lies in the future, and a
 * network is up, it starts ExitFetchTask on a new thread; otherwise it parses the cached
 * "exit_json" from AppPreferences. Parsed names, links and icon URLs go into static lists passed
 * to ThumbnailAdapter, and ExitAdapterTask hands the adapter to the grid on the UI thread. The
 * static accessors let the handler classes set the uri and retry flag and re-run the time check.
 */
package com.norbera.videoringtone.SplashExit;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.norbera.videoringtone.R;

import base.BaseActivity;
import adapters.ThumbnailAdapter;
import app.handlers.ExitAdapterTask;
import app.handlers.ExitDialogDismissListener;
import app.handlers.ExitDialogStartClickListener;
import app.handlers.ExitFetchTask;
import app.handlers.ExitItemClickListener;
import app.handlers.Rating1ClickListener;
import app.handlers.Rating2ClickListener;
import app.handlers.Rating3ClickListener;
import app.handlers.Rating4ClickListener;
import app.handlers.Rating5ClickListener;
import preferences.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends BaseActivity {
    public GridView gridView;
    public Uri uri;
    /**
     * Allows a second fetch when the cached catalog has an empty data array; other classes change
     * it through setRetried.
     */
    public boolean retried = false;
    /**
     * Static, so these lists outlive this instance; loadExitApps clears and refills them before
     * building the adapter.
     */
    public static ArrayList<String> imageUrls = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    /**
     * Whole hours since the stored time, truncated; set to 0 when either date fails to parse.
     */
    public int hoursSinceExit;
    public AppPreferences prefs;

    public static Uri setUri(BackActivity activity, Uri uri) {
        activity.uri = uri;
        return uri;
    }

    public static AppPreferences getPrefs(BackActivity activity) {
        return activity.prefs;
    }

    public static boolean setRetried(BackActivity activity, boolean retried) {
        activity.retried = retried;
        return retried;
    }

    public static void recheckExitApps(BackActivity activity) {
        activity.checkTimeSinceLastExit();
    }

    public static Uri getUri(BackActivity activity) {
        return activity.uri;
    }



    /**
     * Each call runs ExitFetchTask on a fresh thread, so the network work stays off the UI thread.
     */
    public final void fetchExitJson() {
        Thread thread = new Thread(new ExitFetchTask(this));
        thread.start();
    }



    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network; true while still connecting as well as when
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    public final void checkTimeSinceLastExit() {
        // Formatting now and parsing it back with the same pattern drops the milliseconds, so both
        // dates are compared at one-second precision.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());

        String str_time_of_get_app_exit = prefs.getString("time_of_get_app_EXIT");

        try {
            Date currentTime = df.parse(formattedDate);
            // A missing or malformed stored value throws here. The catch then treats the age as 0
            // hours, which leads to loadExitApps, and that method fetches anyway when the cache is
            // empty.
            Date lastExitTime = df.parse(str_time_of_get_app_exit);
            long differenceInMillis = currentTime.getTime() - lastExitTime.getTime();
            // Integer division truncates. Stored 10:00:00 and now 16:30:00 give 23,400,000 ms,
            // which is 6 hours, so a fetch starts; now 15:59:59 gives 5, so the cache is used.
            hoursSinceExit = (int) (differenceInMillis / (1000 * 60 * 60)); // Convert to hours
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceExit = 0;
        }

        // A negative difference, from a stored time ahead of the clock, also forces a refresh.
        // Without a network the cache is used whatever its age.
        if ((hoursSinceExit < 0 || hoursSinceExit >= 6) && isNetworkAvailable()) {
            fetchExitJson();
        } else {
            loadExitApps();
        }
    }


    /**
     * Must use the same pattern as checkTimeSinceLastExit, or the later parse fails and the age
     * reads as 0.
     */
    public void saveExitTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentDateTime = dateFormat.format(calendar.getTime());
        prefs.putString("time_of_get_app_EXIT", currentDateTime);
    }
    /**
     * Does not call super, so back never closes the activity directly; leaving goes through the
     * dialog's buttons.
     */
    public void onBackPressed() {
        Dialog dialog = new Dialog(this, R.style.PauseDialog);

        // Tapping outside only closes the dialog and keeps the user on this screen.
        dialog.setCanceledOnTouchOutside(true);

        // Set the actual layout
        dialog.setContentView(R.layout.activity_exit_dialog);

        // Apply animations
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;

        Button nobtn = dialog.findViewById(R.id.btn_no);
        Button yesbtn = dialog.findViewById(R.id.btn_yes);

        ImageView imageView1 = dialog.findViewById(R.id.img1);
        ImageView imageView2 = dialog.findViewById(R.id.img2);
        ImageView imageView3 = dialog.findViewById(R.id.img3);
        ImageView imageView4 = dialog.findViewById(R.id.img4);
        ImageView imageView5 = dialog.findViewById(R.id.img5);


        // Each rating listener gets its own star first, then the other stars
        imageView1.setOnClickListener(new Rating1ClickListener(this,imageView1,imageView2,imageView3,imageView4,imageView5));
        imageView2.setOnClickListener(new Rating2ClickListener(this,imageView2,imageView1,imageView3,imageView4,imageView5));
        imageView3.setOnClickListener(new Rating3ClickListener(this,imageView3,imageView1,imageView2,imageView4,imageView5));
        imageView4.setOnClickListener(new Rating4ClickListener(this,imageView4,imageView1,imageView2,imageView3,imageView5));
        imageView5.setOnClickListener(new Rating5ClickListener(this,imageView5,imageView1,imageView2,imageView4,imageView3));

        yesbtn.setOnClickListener(new ExitDialogStartClickListener(this,dialog));
        nobtn.setOnClickListener(new ExitDialogDismissListener(this,dialog));



        dialog.show();

    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exit_first);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // prefs must be set before checkTimeSinceLastExit, which reads it at once.
        prefs = AppPreferences.getInstance(this);

        getIntent().hasExtra("fromNotification");
        // The grid must be found before the time check, because loadExitApps sets its click
        // listener at the end of every call.
        gridView = findViewById(R.id.gv_exis_apps);
        checkTimeSinceLastExit();

    }
    @Override
    public void onResume() {
        super.onResume();
    }
    public final void loadExitApps() {
        String cachedExitJsonString = prefs.getString("exit_json");
        // An empty or absent cache goes straight to a fetch. An empty "data" array fetches again
        // only while retried is false.
        if (!TextUtils.isEmpty(cachedExitJsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(cachedExitJsonString);
                JSONArray Jarray = jsonObject.getJSONArray("data");
                if (Jarray.length() > 0) {
                    // The lists are cleared only once a non-empty array is found, so an empty
                    // catalog leaves the previous lists in place.
                    imageUrls.clear();
                    appNames.clear();
                    appLinks.clear();

                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject jsonObject1 = Jarray.getJSONObject(i);
                        // getString throws when a key is missing. The catch then ends parsing with
                        // the lists holding only the entries read so far, and no adapter is
                        // posted.
                        String app_name = jsonObject1.getString("application_name");
                        String app_link = jsonObject1.getString("application_link");
                        String app_icon = jsonObject1.getString("icon");
                        System.out.println("photo_name -" + app_name);
                        System.out.println("photo_link -" + app_link);
                        System.out.println("photo_icon -" + app_icon);
                        // The icon field is a file name, joined to a fixed base path to form the
                        // image URL.
                        imageUrls.add("http://catalog.example/store/images/" + app_icon);
                        appNames.add(app_name);
                        appLinks.add(app_link);
                    }

                    ThumbnailAdapter exitAppsAdapter = new ThumbnailAdapter(BackActivity.this, appLinks, imageUrls, appNames);

                    // runOnUiThread makes the adapter reach the grid on the main thread, whichever
                    // thread called this method.
                    runOnUiThread(new ExitAdapterTask(this,exitAppsAdapter));
                } else if (!retried) {
                    // Try fetching again
                    fetchExitJson();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Fetch data online
            fetchExitJson();
        }
        // Set on every call, whatever the cache held, so the grid has its tap handler even before
        // data arrives.
        gridView.setOnItemClickListener(new ExitItemClickListener(this));


    }



}
