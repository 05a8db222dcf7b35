package app.ui;

import android.view.View;

import com.norbera.videoringtone.ThemeAct;

public class AdViewHider implements Runnable {
    public final ThemeInterstitialListener listener;

    public AdViewHider(ThemeInterstitialListener themeInterstitialListeners) {
        this.listener = themeInterstitialListeners;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Hides the loading layout of the listener's activity.
        ThemeAct.getLoadingLayout(this.listener.activity).setVisibility(View.GONE);
    }
}
