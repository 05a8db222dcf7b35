/*
 * Callback for the exit-screen request: on success it marks the activity as retried, caches the
 * raw response under exit_json, records the time and asks the activity to recheck its exit apps.
 */
package app.handlers;

import com.norbera.videoringtone.SplashExit.BackActivity;

import network.ApiRequest.ApiResponseListener;

// Stores the exit-screen JSON returned by the backend.
public class ExitResponseListener implements ApiResponseListener {
    public final ExitFetchTask task;

    public ExitResponseListener(ExitFetchTask task) { this.task = task; }

    @Override
    public void onResponse(int code, String response) {
        BackActivity.setRetried(task.activity, true);
        System.out.println("Response-"+response);
        System.out.println("Code-"+code);
        BackActivity.getPrefs(task.activity).putString("exit_json", response);
        task.activity.saveExitTime();
        BackActivity.recheckExitApps(task.activity);
    }

    /**
     * Failures are ignored, so no flag, cached JSON or time is written.
     */
    @Override public void onError(int code, String response) {}
}
