/*
 * Colour settings screen for the caller name and number shown on the call overlay. It reads both
 * colours from AppSettings and shows each as its label's text colour and its button's tint. The
 * buttons are handed to NameColorChoiceListener and NumberColorChoiceListener, each given this
 * activity.
 */
package com.norbera.videoringtone;

import base.BaseActivity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.AppSettings;
import app.ui.NameColorChoiceListener;
import app.ui.NumberColorChoiceListener;

public class SettinActivity extends BaseActivity {
    public int color1, color2;
    public ImageView firstButton, secondButton;
    public TextView firstLabel, secondLabel;

    public void onClick6(View v) {
        // Returns result code 10 to the starting activity before closing; onback5 closes without
        // setting a result.
        setResult(10);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colors_act);
        firstLabel = findViewById(R.id.tv1);
        secondLabel = findViewById(R.id.tv2);
        firstButton = findViewById(R.id.colorFirst);
        secondButton = findViewById(R.id.colorSecond);
        color1 = AppSettings.getColor(AppSettings.nameColorKey);
        color2 = AppSettings.getColor(AppSettings.numberColorKey);
        // Each unset colour (0) is shown as blue, as the preview and the call screen show it.
        if (color1 == 0) {
            color1 = Color.BLUE;
        }
        if (color2 == 0) {
            color2 = Color.BLUE;
        }
        firstLabel.setTextColor(color1);
        secondLabel.setTextColor(color2);
        // The tint recolours each button's icon to the colour currently in effect for its field.
        android.support.v4.widget.ImageViewCompat.setImageTintList(secondButton, ColorStateList.valueOf(color2));
        android.support.v4.widget.ImageViewCompat.setImageTintList(firstButton, ColorStateList.valueOf(color1));

        secondButton.setOnClickListener(new NumberColorChoiceListener(this));
        firstButton.setOnClickListener(new NameColorChoiceListener(this));

    }

    public void onback5(View v) {
        onBackPressed();
    }
}
