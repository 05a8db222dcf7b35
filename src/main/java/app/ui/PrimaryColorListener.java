package app.ui;

import android.content.res.ColorStateList;

import android.support.v4.widget.ImageViewCompat;
import yuku.ambilwarna.AmbilWarnaDialog;

public class PrimaryColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final ColorChoiceListener owner;

    public PrimaryColorListener(ColorChoiceListener colorChoiceListeners) {
        this.owner = colorChoiceListeners;
    }

    /**
     * Tints secondButton and secondLabel and stores the color under numberColorKey. commit writes
     * synchronously before the label changes.
     */
    @Override // yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener
    public void onOk(AmbilWarnaDialog colorPickerDialogs, int colors) {
        ImageViewCompat.setImageTintList(this.owner.activity.secondButton, ColorStateList.valueOf(colors));
        AppSettings.editor.putInt(AppSettings.numberColorKey, colors);
        AppSettings.editor.commit();
        this.owner.activity.secondLabel.setTextColor(colors);
    }

    @Override // yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener
    public void onCancel(AmbilWarnaDialog colorPickerDialogs) {
    }
}
