package app.ui;

import android.view.View;

import com.norbera.videoringtone.SettinActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ColorChoiceListener2 implements View.OnClickListener {
    public final SettinActivity activity;

    public ColorChoiceListener2(SettinActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Opens the picker preset to color1. The choice is stored through
        // SecondaryColorListener.
        new AmbilWarnaDialog(activity, activity.color1, new SecondaryColorListener(this)).show();
    }
}
