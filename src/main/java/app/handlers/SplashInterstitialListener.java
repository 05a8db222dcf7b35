/*
 * Ad event callbacks for SplashActivity: a finished load hands control to SplashActivity.loadAd, a
 * failed load is only logged with its error code, and open and close events do nothing.
 */
package app.handlers;

import android.util.Log;

import ads.AdEventAdapter;
import com.norbera.videoringtone.SplashExit.SplashActivity;

// Ad listener for the splash screen.
public class SplashInterstitialListener extends AdEventAdapter {
    public final SplashActivity activity;

    public SplashInterstitialListener(SplashActivity activity) { this.activity = activity; }

    @Override
    public void onAdLoaded() {
        SplashActivity.loadAd(activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("", "onAdFailedToLoad: " + errorCode);
    }

    @Override public void onAdOpened() {}
    @Override public void onAdClosed() {}
}
