package app.ui;

import com.norbera.videoringtone.ThemeAct;

public class AdViewHider implements Runnable {
    public final ThemeInterstitialListener listener;

    public AdViewHider(ThemeInterstitialListener themeInterstitialListeners) {
        this.listener = themeInterstitialListeners;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Hides the loading layout of the listener's activity. 8 is View.GONE.
        ThemeAct.getLoadingLayout(this.listener.activity).setVisibility(8);
    }
}
