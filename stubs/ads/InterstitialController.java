// Stand-in for the Google Mobile Ads SDK: no ad is ever served, every load answers no fill.
package ads;

import android.content.Context;

/**
 * Wraps a FullScreenAd; loading and showing go through {@link #ad}.
 */
public class InterstitialController {
    private final FullScreenAd fullScreenAd;

    public final FullScreenAd.Delegate ad;

    public InterstitialController(Context context) {
        fullScreenAd = new FullScreenAd(context);
        ad = fullScreenAd.delegate;
    }

    public void setAdUnitId(String adUnitId) {
        fullScreenAd.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdEventAdapter listener) {
        fullScreenAd.setAdListener(listener);
    }

    public boolean isLoaded() {
        return fullScreenAd.isLoaded();
    }
}
