/*
 * Logs the events of a native ad under the service's log tag and shows the ad once it has loaded.
 * Only the ad the service currently holds as its banner is shown, so a load reported for any other
 * or earlier ad is ignored.
 */
package app.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.norbera.videoringtone.MyCallScreenService;

public class AdLoadListener implements NativeAdListener {
    public final MyCallScreenService service;

    public AdLoadListener(MyCallScreenService service) {
        this.service = service;
    }

    @Override // com.facebook.ads.AdListener
    public void onAdClicked(Ad ad) {
        Log.d(MyCallScreenService.getLogTag(this.service), "Native ad clicked!");
    }

    @Override // com.facebook.ads.AdListener
    public void onError(Ad ad, AdError adError) {
        Log.e(MyCallScreenService.getLogTag(this.service), "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override // com.facebook.ads.AdListener
    public void onLoggingImpression(Ad ad) {
        Log.d(MyCallScreenService.getLogTag(this.service), "Native ad impression logged!");
    }

    @Override // com.facebook.ads.NativeAdListener
    public void onMediaDownloaded(Ad ad) {
        Log.e(MyCallScreenService.getLogTag(this.service), "Native ad finished downloading all assets.");
    }

    @Override // com.facebook.ads.AdListener
    public void onAdLoaded(Ad ad) {
        // A null banner returns early, and so does any ad that is not the same object as the
        // current banner.
        if (MyCallScreenService.getAdBanner(this.service) == null || MyCallScreenService.getAdBanner(this.service) != ad) {
            return;
        }
        MyCallScreenService.showAd(this.service, MyCallScreenService.getAdBanner(this.service));
        Log.d(MyCallScreenService.getLogTag(this.service), "Native ad is loaded and ready to be displayed!");
    }
}
