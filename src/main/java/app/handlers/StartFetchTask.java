/*
 * Runnable that sends one backend request for the main_2/ path followed by ApiConfig.pathSuffix,
 * handing the reply to a SplashResponseListener that keeps this task so it can reach the
 * StartActivity.
 */
package app.handlers;

import com.norbera.videoringtone.SplashExit.StartActivity;

import config.ApiConfig;
import network.ApiRequest;
import util.StringBuilderFactory;

// Runnable that starts the backend splash fetch.
public class StartFetchTask implements Runnable {
    public final StartActivity activity;

    public StartFetchTask(StartActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        ApiRequest.send("", StringBuilderFactory.create("main_2/").append(ApiConfig.pathSuffix).toString(), false, new SplashResponseListener(this));
    }
}
