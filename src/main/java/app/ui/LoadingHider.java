/*
 * Runnable that hides the activity's loading layout by setting it GONE, which also frees its space
 * in the layout.
 */
package app.ui;

import android.view.View;

import com.norbera.videoringtone.ThemeAct;

public class LoadingHider implements Runnable {
    public final ThemeAct act;

    public LoadingHider(ThemeAct act) {
        this.act = act;
    }

    @Override // java.lang.Runnable
    public void run() {
        ThemeAct.getLoadingLayout(this.act).setVisibility(View.GONE);
    }
}
