/*
 * Runnable holding the activity; each run sets its loading layout to GONE, so running it more than
 * once is harmless.
 */
package app.ui;

import android.view.View;

import com.norbera.videoringtone.ThemeAct;

public class PreviewLoadingHider implements Runnable {
    public final ThemeAct act;

    public PreviewLoadingHider(ThemeAct act) {
        this.act = act;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The same effect as ProgressHider and LoadingHider.
        ThemeAct.getLoadingLayout(this.act).setVisibility(View.GONE);
    }
}
