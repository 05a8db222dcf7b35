/*
 * Splash step run later: if the SplashActivity is still visible it launches StartActivity, calls
 * SplashActivity.showAdIfReady and finishes the splash; otherwise it goes through onBackPressed.
 */
package app.handlers;

import android.content.Intent;

import com.norbera.videoringtone.SplashExit.SplashActivity;
import com.norbera.videoringtone.SplashExit.StartActivity;

// Runnable that opens StartActivity while the splash is visible, otherwise goes back.
public class SplashContinueTask implements Runnable {
    public final SplashActivity activity;

    public SplashContinueTask(SplashActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        // visible is read when the task runs, not when it was scheduled, so a splash no longer
        // visible does not launch StartActivity.
        if (activity.visible) {
            Intent intent = new Intent(activity, StartActivity.class);
            activity.startActivity(intent);
            // Called after startActivity and before finish, while the splash activity is still
            // alive.
            SplashActivity.showAdIfReady(activity);
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }
}
