/*
 * Reacts to the Audience Network interstitial that Default_videos loads. onAdLoaded and onError
 * are the only callbacks with a body; click, display, dismiss and impression events are ignored.
 */
package listeners;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.norbera.videoringtone.Fragment.Default_videos;

/**
 * Default_videos' interstitial: shown once loaded, with the ad layer hidden first. An error is only
 * logged; the layer still hides on Default_videos' own timer.
 */
public class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {
    public final Default_videos activity;

    public InterstitialAdListener(Default_videos activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is read through Default_videos each time. A null or not yet loaded ad returns
        // early and leaves the ad layer visible.
        if (Default_videos.getInterstitialAd(activity) == null || !Default_videos.getInterstitialAd(activity).isAdLoaded()) {
            return;
        }
        // The layer goes first so it is no longer on screen when the interstitial opens over it.
        Default_videos.getLayout(activity).setVisibility(View.GONE);
        Default_videos.getInterstitialAd(activity).show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the error's code and message are logged; nothing retries the load.
        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
    }
}
