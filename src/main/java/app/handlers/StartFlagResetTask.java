/*
 * Runnable that sets StartActivity.exitPending back to false when it runs, so a flag set earlier
 * stops applying.
 */
package app.handlers;

import com.norbera.videoringtone.SplashExit.StartActivity;

// Runnable that clears the click lock.
public class StartFlagResetTask implements Runnable {
    public final StartActivity activity;

    public StartFlagResetTask(StartActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
