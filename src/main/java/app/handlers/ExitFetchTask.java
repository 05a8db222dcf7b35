/*
 * Runnable that sends one backend request for the exit_2/ path followed by ApiConfig.pathSuffix,
 * handing the reply to an ExitResponseListener that keeps this task so it can reach the activity.
 */
package app.handlers;

import com.norbera.videoringtone.SplashExit.BackActivity;

import config.ApiConfig;
import network.ApiRequest;
import util.StringBuilderFactory;

// Runnable that starts the exit-screen backend fetch.
public class ExitFetchTask implements Runnable {
    public final BackActivity activity;

    public ExitFetchTask(BackActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        ApiRequest.send("", StringBuilderFactory.create("exit_2/").append(ApiConfig.pathSuffix).toString(), false, new ExitResponseListener(this));
    }
}
