/*
 * Runnable that sets MainSplashActivity.backPressedOnce back to false, so a back press seen
 * earlier stops counting once it has run.
 */
package app.handlers;

import com.norbera.videoringtone.SplashExit.MainSplashActivity;

// Runnable that clears the back-pressed flag.
public class SplashFlagResetTask implements Runnable {
    public final MainSplashActivity activity;

    public SplashFlagResetTask(MainSplashActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
