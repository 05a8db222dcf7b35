package app.ui;

import android.content.res.ColorStateList;

import widget.TintHelper;
import colorpicker.ColorPickerDialog;

public class SecondaryColorListener implements ColorPickerDialog.Listener {
    public final ColorChoiceListener2 owner;

    public SecondaryColorListener(ColorChoiceListener2 settinActivitys) {
        this.owner = settinActivitys;
    }

    /**
     * Tints firstButton and firstLabel and stores the color under secondaryColorKey. commit writes
     * synchronously before the label changes.
     */
    @Override // colorpicker.ColorPickerDialog.Listener
    public void onColorChanged(ColorPickerDialog colorPickerDialogs, int colors) {
        TintHelper.applyTint(this.owner.activity.firstButton, ColorStateList.valueOf(colors));
        AppSettings.editor.putInt(AppSettings.secondaryColorKey, colors);
        AppSettings.editor.commit();
        this.owner.activity.firstLabel.setTextColor(colors);
    }

    @Override // colorpicker.ColorPickerDialog.Listener
    public void onDialogDismissed(ColorPickerDialog colorPickerDialogs) {
    }
}
