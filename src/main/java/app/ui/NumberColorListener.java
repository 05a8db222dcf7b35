/*
 * Handles the number color picker for its NumberColorChoiceListener owner and reaches the
 * activity's views through that owner. Choosing OK applies and persists the color; cancelling
 * keeps the earlier color on screen and in the settings.
 */
package app.ui;

import android.content.res.ColorStateList;

import android.support.v4.widget.ImageViewCompat;
import yuku.ambilwarna.AmbilWarnaDialog;

public class NumberColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final NumberColorChoiceListener owner;

    public NumberColorListener(NumberColorChoiceListener owner) {
        this.owner = owner;
    }

    /**
     * Tints secondButton and secondLabel and stores the color under numberColorKey. commit writes
     * synchronously before the label changes.
     */
    @Override // yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // ColorStateList.valueOf builds one tint used for every view state.
        ImageViewCompat.setImageTintList(this.owner.activity.secondButton, ColorStateList.valueOf(color));
        AppSettings.editor.putInt(AppSettings.numberColorKey, color);
        AppSettings.editor.commit();
        this.owner.activity.secondLabel.setTextColor(color);
    }

    @Override // yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener
    public void onCancel(AmbilWarnaDialog dialog) {
    }
}
