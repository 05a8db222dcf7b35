package app.ui;

import android.view.View;

import com.norbera.videoringtone.SettinActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ColorChoiceListener implements View.OnClickListener {
    public final SettinActivity activity;

    public ColorChoiceListener(SettinActivity settinActivitys) {
        this.activity = settinActivitys;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View views) {
        SettinActivity settinActivitys = this.activity;
        // Opens the picker preset to color2. The choice is stored through PrimaryColorListener.
        new AmbilWarnaDialog(settinActivitys, settinActivitys.color2, new PrimaryColorListener(this)).show();
    }
}
