/*
 * Reacts to interstitial ad events for the theme activity. Once the activity's interstitial
 * reports it is loaded, the loading layout is hidden and the ad shown. On an error the code and
 * message are logged and the loading layout is hidden two seconds later. Clicks, display,
 * dismissal and impressions are ignored.
 */
package app.ui;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.norbera.videoringtone.ThemeAct;

public class ThemeInterstitialListener implements InterstitialAdListener {
    public final ThemeAct activity;

    public ThemeInterstitialListener(ThemeAct activity) {
        this.activity = activity;
    }

    @Override // com.facebook.ads.AdListener
    public void onAdClicked(Ad ad) {
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public void onLoggingImpression(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public void onAdLoaded(Ad ad) {
        // The ad passed in is not used; the activity's own interstitial must exist and be loaded,
        // or nothing happens.
        if (ThemeAct.getFbInterstitialAd(this.activity) == null || !ThemeAct.getFbInterstitialAd(this.activity).isAdLoaded()) {
            return;
        }
        ThemeAct.getLoadingLayout(this.activity).setVisibility(View.GONE);
        ThemeAct.getFbInterstitialAd(this.activity).show();
    }

    @Override // com.facebook.ads.AdListener
    public void onError(Ad ad, AdError adError) {
        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
        // new Handler() binds to the calling thread's looper, so this callback must run on a
        // thread that has one, typically the main thread.
        new Handler().postDelayed(new AdErrorLoadingHider(this), 2000L);
    }
}
