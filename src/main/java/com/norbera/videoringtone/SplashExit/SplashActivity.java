/*
 * Shows a splash screen with a custom font while an interstitial ad loads, then runs
 * SplashContinueTask with this activity after splashDelay milliseconds. showAdIfReady shows the ad
 * only once it has loaded. visible tracks whether the screen is in front, between onResume and
 * onPause. Back sends the user to the home screen and ends the process.
 */
package com.norbera.videoringtone.SplashExit;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.norbera.videoringtone.R;

import ads.AdLoadRequest;
import ads.FullScreenAd;
import base.BaseActivity;
import app.handlers.SplashContinueTask;
import app.handlers.SplashInterstitialListener;

public class SplashActivity extends BaseActivity {
    public boolean visible = true;
    /**
     * Static and mutable, so a change affects only splashes created afterwards; the delay is read
     * when onCreate posts the task.
     */
    public static int splashDelay = 5000;
    public TextView txt;
    public FullScreenAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The ad gets its unit id and listener before loadAd, which reads it back from the field.
        interstitialAd = new FullScreenAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id));
        interstitialAd.setAdListener(new SplashInterstitialListener(this));
        loadAd(this);

        txt=findViewById(R.id.txt);
        // Loaded from assets by exact file name; createFromAsset throws if the file is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "splah_font.OTF");
        txt.setTypeface(typeface);

        new Handler().postDelayed(new SplashContinueTask(this), splashDelay);
    }

    public static void loadAd(SplashActivity activity) {
        FullScreenAd interstitialAd = activity.interstitialAd;
        AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
        // Loads through the ad's delegate, passing the params of a request built with no options.
        interstitialAd.delegate.loadAd(adRequest.params);
    }

    public static void showAdIfReady(SplashActivity activity) {
        FullScreenAd interstitialAd = activity.interstitialAd;
        // The field is null if this is called before onCreate has set it.
        if (interstitialAd == null) {
            return;
        }
        // An ad that has not loaded yet is skipped, not queued for later.
        if (interstitialAd.isLoaded()) {
            activity.interstitialAd.delegate.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        finish();
        // Ends the whole process after the home intent is started, so no other activity of the app
        // survives.
        System.exit(0);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause and set again on resume, so code reading visible can tell whether the
        // splash is in front.
        visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }
}
