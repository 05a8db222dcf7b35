package app.ui;

import android.view.View;

import com.norbera.videoringtone.SettinActivity;

import colorpicker.ColorPickerDialog;

public class ColorChoiceListener implements View.OnClickListener {
    public final SettinActivity activity;

    public ColorChoiceListener(SettinActivity settinActivitys) {
        this.activity = settinActivitys;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View views) {
        SettinActivity settinActivitys = this.activity;
        // Opens the picker preset to colorTwo. The choice is stored through PrimaryColorListener.
        new ColorPickerDialog(settinActivitys, settinActivitys.colorTwo, new PrimaryColorListener(this)).dialog.show();
    }
}
