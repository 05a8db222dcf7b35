/*
 * Settings screen with two on/off switches stored in shared preferences. "onoff" is read by
 * CallReceiver and CallStateListener to decide whether calls are watched and blocked. "flash"
 * makes CallStateListener start the camera flash on ringing. onCreate reads both with their
 * defaults (on and off respectively) and shows the matching images. Each click flips the image,
 * the flag and the stored value.
 */
package com.norbera.videoringtone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.ui.AppSettings;

public class SettinAct extends Activity {

    public ImageView callFilterButton;
    public ImageView flashButton;

    public boolean onOffFlag, flashFlag;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settin);

        bindViews();
        // Created before AppSettings.prefs and AppSettings.editor are read here and in the click
        // listeners.
        new AppSettings(this);
        flashFlag = AppSettings.prefs.getBoolean("flash", false);
        onOffFlag = AppSettings.prefs.getBoolean("onoff", true);
        if (!onOffFlag)
            this.callFilterButton.setImageResource(R.drawable.off);
        else
            this.callFilterButton.setImageResource(R.drawable.on);

        if (flashFlag)
            this.flashButton.setImageResource(R.drawable.on);
        else
            this.flashButton.setImageResource(R.drawable.off);

        this.callFilterButton.setOnClickListener(new CallFilterToggleListener());
        this.flashButton.setOnClickListener(new FlashToggleListener());

    }

    /**
     * Bind interface components to views
     */
    public void bindViews() {

        this.callFilterButton = findViewById(R.id.btncall);
        this.flashButton = findViewById(R.id.btnflash);

    }

    public void onback1(View v) {
        onBackPressed();
    }

    class FlashToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The image is chosen from the old value before the flag flips, so it shows the new
            // state. commit writes synchronously, so the next call-state change reads the new
            // value.
            if (flashFlag)
                SettinAct.this.flashButton.setImageResource(R.drawable.off);
            else
                SettinAct.this.flashButton.setImageResource(R.drawable.on);
            flashFlag = !flashFlag;
            AppSettings.editor.putBoolean("flash", flashFlag);
            AppSettings.editor.commit();
        }

    }

    class CallFilterToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Same pattern as the flash toggle: the image is chosen from the old value, then the
            // flag flips and is committed under "onoff". The next broadcast to CallReceiver
            // registers or removes the listener to match.
            if (!onOffFlag)
                SettinAct.this.callFilterButton.setImageResource(R.drawable.on);
            else
                SettinAct.this.callFilterButton.setImageResource(R.drawable.off);
            onOffFlag = !onOffFlag;
            AppSettings.editor.putBoolean("onoff", onOffFlag);
            AppSettings.editor.commit();
        }

    }

}
