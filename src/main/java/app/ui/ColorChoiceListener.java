package app.ui;

import android.view.View;

import com.norbera.videoringtone.SettinActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ColorChoiceListener implements View.OnClickListener {
    public final SettinActivity activity;

    public ColorChoiceListener(SettinActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Opens the picker preset to color2. The choice is stored through PrimaryColorListener.
        new AmbilWarnaDialog(activity, activity.color2, new PrimaryColorListener(this)).show();
    }
}
