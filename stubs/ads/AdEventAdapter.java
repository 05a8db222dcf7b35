// Stand-in for the Google Mobile Ads SDK: no ad is ever served, every load answers no fill.
package ads;

/**
 * Ad event callbacks; every method does nothing unless overridden.
 */
public abstract class AdEventAdapter {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
