package app.ui;

import android.util.Log;

import ads.AdEventAdapter;

import com.norbera.videoringtone.ThemeAct;

public class ThemeAdCallback extends AdEventAdapter {
    public final ThemeAct act;

    public ThemeAdCallback(ThemeAct act) {
        this.act = act;
    }

    @Override
    public void onAdLoaded() {
        // A successful load calls requestInterstitial on the activity. A failure is only logged
        // with its error code.
        ThemeAct.requestInterstitial(this.act);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("", "onAdFailedToLoad: " + errorCode);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }
}
