package app.ui;

import android.content.res.ColorStateList;

import android.support.v4.widget.ImageViewCompat;
import yuku.ambilwarna.AmbilWarnaDialog;

public class SecondaryColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final ColorChoiceListener2 owner;

    public SecondaryColorListener(ColorChoiceListener2 settinActivitys) {
        this.owner = settinActivitys;
    }

    /**
     * Tints firstButton and firstLabel and stores the color under nameColorKey. commit writes
     * synchronously before the label changes.
     */
    @Override // yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener
    public void onOk(AmbilWarnaDialog colorPickerDialogs, int colors) {
        ImageViewCompat.setImageTintList(this.owner.activity.firstButton, ColorStateList.valueOf(colors));
        AppSettings.editor.putInt(AppSettings.nameColorKey, colors);
        AppSettings.editor.commit();
        this.owner.activity.firstLabel.setTextColor(colors);
    }

    @Override // yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener
    public void onCancel(AmbilWarnaDialog colorPickerDialogs) {
    }
}
