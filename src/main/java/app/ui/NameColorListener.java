/*
 * Handles the name color picker opened by NameColorChoiceListener and reaches the activity's views
 * through that owner. Choosing OK applies and persists the color; cancelling keeps the earlier
 * color on screen and in the settings.
 */
package app.ui;

import android.content.res.ColorStateList;

import android.support.v4.widget.ImageViewCompat;
import yuku.ambilwarna.AmbilWarnaDialog;

public class NameColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final NameColorChoiceListener owner;

    public NameColorListener(NameColorChoiceListener owner) {
        this.owner = owner;
    }

    /**
     * Tints firstButton and firstLabel and stores the color under nameColorKey. commit writes
     * synchronously before the label changes.
     */
    @Override // yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // ColorStateList.valueOf builds one tint used for every view state.
        ImageViewCompat.setImageTintList(this.owner.activity.firstButton, ColorStateList.valueOf(color));
        AppSettings.editor.putInt(AppSettings.nameColorKey, color);
        AppSettings.editor.commit();
        this.owner.activity.firstLabel.setTextColor(color);
    }

    @Override // yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener
    public void onCancel(AmbilWarnaDialog dialog) {
    }
}
