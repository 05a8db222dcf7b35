/*
 * Click handler that cancels the given dialog, opens StartActivity from the BackActivity, and then
 * finishes the BackActivity so it leaves the back stack.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.norbera.videoringtone.SplashExit.BackActivity;
import com.norbera.videoringtone.SplashExit.StartActivity;

// View.OnClickListener that cancels the dialog and opens StartActivity.
public class ExitDialogStartClickListener implements View.OnClickListener {
    public final BackActivity activity;
    public final Dialog dialog;

    public ExitDialogStartClickListener(BackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel() also runs any cancel listener set on the dialog, which dismiss() would not.
        dialog.cancel();
        Intent intent = new Intent(activity, StartActivity.class);
        activity.startActivity(intent);
        // Finishing after startActivity means Back in StartActivity does not return here.
        activity.finish();
    }
}
