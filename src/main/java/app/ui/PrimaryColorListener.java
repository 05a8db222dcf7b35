package app.ui;

import android.content.res.ColorStateList;

import widget.TintHelper;
import colorpicker.ColorPickerDialog;

public class PrimaryColorListener implements ColorPickerDialog.Listener {
    public final ColorChoiceListener owner;

    public PrimaryColorListener(ColorChoiceListener colorChoiceListeners) {
        this.owner = colorChoiceListeners;
    }

    /**
     * Tints secondButton and secondLabel and stores the color under primaryColorKey. commit writes
     * synchronously before the label changes.
     */
    @Override // colorpicker.ColorPickerDialog.Listener
    public void onColorChanged(ColorPickerDialog colorPickerDialogs, int colors) {
        TintHelper.applyTint(this.owner.activity.secondButton, ColorStateList.valueOf(colors));
        AppSettings.editor.putInt(AppSettings.primaryColorKey, colors);
        AppSettings.editor.commit();
        this.owner.activity.secondLabel.setTextColor(colors);
    }

    @Override // colorpicker.ColorPickerDialog.Listener
    public void onDialogDismissed(ColorPickerDialog colorPickerDialogs) {
    }
}
