/*
 * Shows a grid of the two videos bundled as raw resources and lets the user pick one. A tap stores
 * the chosen resource URI in the shared AppSettings editor under "sel", then opens PreviewPage
 * with the same URI and waits for a result. When that screen returns result code 20, the activity
 * makes its ad layout visible, schedules a LayoutHideTask five seconds later and loads a fresh
 * interstitial whose listener is given this activity. The static getters let such helper classes
 * reach the layout and the ad.
 */
package com.norbera.videoringtone.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.facebook.ads.InterstitialAd;
import com.norbera.videoringtone.AdapterFol.PreviewPage;
import com.norbera.videoringtone.R;

import adapters.ImageListAdapter;
import listeners.InterstitialAdListener;
import listeners.LayoutHideTask;
import app.ui.AppSettings;

import java.util.ArrayList;

public class Default_videos extends Activity {
    public ArrayList<String> videoPaths = new ArrayList<>();
    public ImageListAdapter adapter;
    public RelativeLayout layout;
    public SharedPreferences.Editor editor;

    public InterstitialAd interstitialAd;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; the request code given to startActivityForResult is not
        // compared here.
        if (resultCode == 20) {
            layout.setVisibility(View.VISIBLE);
            // The task receives this activity and runs 5000 ms later on the main thread's looper.
            new Handler().postDelayed(new LayoutHideTask(this), 5000);

            // The ad of an earlier return is destroyed before it is replaced.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(Default_videos.this, getString(R.string.fb_int_id));
            // Set the adListener
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            interstitialAd.loadAd();

        }
        super.onActivityResult(requestCode, resultCode, data);



    }

    public static RelativeLayout getLayout(Default_videos activity) {
        return activity.layout;
    }

    public static InterstitialAd getInterstitialAd(Default_videos activity) {
        return activity.interstitialAd;
    }

    @Override
    public void onDestroy() {
        // The field is still null if no result 20 ever arrived, so the check is needed before
        // destroying.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        GridView gridView = findViewById(R.id.gv_apps);

        // Constructing AppSettings is kept before reading AppSettings.prefs and editor,
        // which this method then uses.
        new AppSettings(this);
        layout = findViewById(R.id.layScAd);

        editor = AppSettings.editor;

        videoPaths.clear();

        // Each path is an android.resource URI made of the package name and a raw resource id, so
        // one string serves the adapter, the stored preference and the preview extra.
        videoPaths.add("android.resource://" + getPackageName() + "/" + R.raw.bg);
        videoPaths.add("android.resource://" + getPackageName() + "/" + R.raw.pv);
        adapter = new ImageListAdapter(this, R.layout.single_img_display, videoPaths);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                editor.putString("sel", videoPaths.get(position));
                // commit writes synchronously, so the choice is stored before PreviewPage starts.
                editor.commit();

                Intent intent = new Intent(Default_videos.this, PreviewPage.class);
                intent.putExtra("selvideo", videoPaths.get(position));
                startActivityForResult(intent, 20);


            }
        });
    }



    /**
     * Takes a View so it can serve as a click handler; it only forwards to normal back handling.
     */
    public void onback2(View v) {
     onBackPressed();
    }
}
