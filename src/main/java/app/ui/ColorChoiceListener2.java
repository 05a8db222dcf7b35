package app.ui;

import android.view.View;

import com.norbera.videoringtone.SettinActivity;

import colorpicker.ColorPickerDialog;

public class ColorChoiceListener2 implements View.OnClickListener {
    public final SettinActivity activity;

    public ColorChoiceListener2(SettinActivity settinActivitys) {
        this.activity = settinActivitys;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View views) {
        SettinActivity settinActivitys = this.activity;
        // Opens the picker preset to colorOne. The choice is stored through
        // SecondaryColorListener.
        new ColorPickerDialog(settinActivitys, settinActivitys.colorOne, new SecondaryColorListener(this)).dialog.show();
    }
}
