package app.handlers;

import com.norbera.videoringtone.SplashExit.StartActivity;

import network.ApiRequest.ApiResponseListener;

// Backend response listener.
public class SplashResponseListener implements ApiResponseListener {
    public final StartFetchTask task;

    public SplashResponseListener(StartFetchTask task) { this.task = task; }

    @Override
    public void onResponse(int code, String response) {
        System.out.println("Response-" + response);
        System.out.println("Code-" + code);
        // The response is stored before parseSplashJson, which depends on the saved "splash1_json"
        // value.
        StartActivity.getPreferences(task.activity).putString("splash1_json", response);
        task.activity.parseSplashJson();
        StartActivity.refreshAfterFetch(task.activity);
    }

    @Override public void onError(int code, String response) {}
}
