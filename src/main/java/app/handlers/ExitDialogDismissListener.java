/*
 * Click handler that closes the dialog given at construction and then finishes the given
 * BackActivity.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.norbera.videoringtone.SplashExit.BackActivity;

// View.OnClickListener that closes the dialog and finishes the activity.
public class ExitDialogDismissListener implements View.OnClickListener {
    public final BackActivity activity;
    public final Dialog dialog;

    public ExitDialogDismissListener(BackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish() keeps the dialog from outliving the window of the activity it
        // belongs to.
        dialog.dismiss();
        activity.finish();
    }
}
