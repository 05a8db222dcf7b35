/*
 * Native-ad callbacks for MainSplashActivity: a load event for the ad the activity currently holds
 * hides the app layout and passes that ad to showNativeAd, while click, impression, download and
 * error events are only logged under the activity's label.
 */
package app.handlers;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.norbera.videoringtone.SplashExit.MainSplashActivity;

import util.StringBuilderFactory;

// Native-ad callbacks.
public class SplashNativeAdListener implements NativeAdListener {
    public final MainSplashActivity activity;

    public SplashNativeAdListener(MainSplashActivity activity) { this.activity = activity; }

    @Override
    public void onAdClicked(Ad ad) { Log.d(MainSplashActivity.getLabel(activity), "Native ad clicked!"); }

    @Override
    public void onAdLoaded(Ad ad) {
        // Skips the callback when the activity holds no native ad or a different one, so an ad it
        // no longer holds is not shown.
        if (MainSplashActivity.getNativeAd(activity) == null || MainSplashActivity.getNativeAd(activity) != ad)
            return;
        // The app layout is hidden first, leaving its space to the native ad that is shown next.
        MainSplashActivity.getAppLayout(activity).setVisibility(View.GONE);
        MainSplashActivity.showNativeAd(activity, MainSplashActivity.getNativeAd(activity));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The error text is appended straight after Fail, with no space between them.
        Log.e(MainSplashActivity.getLabel(activity), StringBuilderFactory.create("Fail").append(adError.getErrorMessage()).toString());
    }

    @Override
    public void onLoggingImpression(Ad ad) { Log.d(MainSplashActivity.getLabel(activity), "Native ad impression logged!"); }

    @Override
    public void onMediaDownloaded(Ad ad) { Log.e(MainSplashActivity.getLabel(activity), "Native ad finished downloading all assets."); }
}
