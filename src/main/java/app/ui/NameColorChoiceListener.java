package app.ui;

import android.view.View;

import com.norbera.videoringtone.SettinActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * color1 is read on each click, not at construction.
 */
public class NameColorChoiceListener implements View.OnClickListener {
    public final SettinActivity activity;

    public NameColorChoiceListener(SettinActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Opens the picker preset to color1. The choice is stored through
        // NameColorListener.
        new AmbilWarnaDialog(activity, activity.color1, new NameColorListener(this)).show();
    }
}
