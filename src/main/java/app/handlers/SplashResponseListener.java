package app.handlers;

import com.norbera.videoringtone.SplashExit.StartActivity;

import network.ApiRequest.ApiResponseListener;

// Backend response listener.
public class SplashResponseListener implements ApiResponseListener {
    public final StartFetchTask task;

    public SplashResponseListener(StartFetchTask task) { this.task = task; }

    @Override
    public void onResponse(int code, String response) {
        task.activity.retried = true;
        System.out.println("Response-" + response);
        System.out.println("Code-" + code);
        // The response is stored with its fetch time, so the cache is reused for six hours.
        StartActivity.getCache(task.activity).putString("splash1_json", response);
        task.activity.saveCurrentTime();
        StartActivity.refresh(task.activity);
    }

    @Override public void onError(int code, String response) {}
}
