/*
 * Runs two seconds after ThemeInterstitialListener.onError, so the screen leaves its loading state
 * even though the ad failed.
 */
package app.ui;

import android.view.View;

import com.norbera.videoringtone.ThemeAct;

public class AdErrorLoadingHider implements Runnable {
    public final ThemeInterstitialListener listener;

    public AdErrorLoadingHider(ThemeInterstitialListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Hides the loading layout of the listener's activity.
        ThemeAct.getLoadingLayout(this.listener.activity).setVisibility(View.GONE);
    }
}
