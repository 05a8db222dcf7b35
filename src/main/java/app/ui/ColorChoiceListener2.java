package app.ui;

import android.view.View;

import com.norbera.videoringtone.SettinActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ColorChoiceListener2 implements View.OnClickListener {
    public final SettinActivity activity;

    public ColorChoiceListener2(SettinActivity settinActivitys) {
        this.activity = settinActivitys;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View views) {
        SettinActivity settinActivitys = this.activity;
        // Opens the picker preset to color1. The choice is stored through
        // SecondaryColorListener.
        new AmbilWarnaDialog(settinActivitys, settinActivitys.color1, new SecondaryColorListener(this)).show();
    }
}
