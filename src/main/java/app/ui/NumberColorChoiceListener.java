package app.ui;

import android.view.View;

import com.norbera.videoringtone.SettinActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * color2 is read on each click, not at construction.
 */
public class NumberColorChoiceListener implements View.OnClickListener {
    public final SettinActivity activity;

    public NumberColorChoiceListener(SettinActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Opens the picker preset to color2. The choice is stored through NumberColorListener.
        new AmbilWarnaDialog(activity, activity.color2, new NumberColorListener(this)).show();
    }
}
