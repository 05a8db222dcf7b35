// Stand-in for the Google Mobile Ads SDK: no ad is ever served, every load answers no fill.
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FullScreenAd {
    /** The SDK's error code for a request that got no ad. */
    static final int ERROR_CODE_NO_FILL = 3;

    /** Loading and showing go through here. */
    public final Delegate delegate = new Delegate();

    private AdEventAdapter listener;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventAdapter listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public final class Delegate {
        private Delegate() {
        }

        /**
         * Answers the listener with no fill on the main looper, never with a loaded ad.
         */
        public void loadAd(AdLoadRequest.Params params) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            });
        }

        /** Nothing is ever loaded, so there is nothing to show. */
        public void show() {
        }
    }
}
