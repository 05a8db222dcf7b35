package data;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import network.ApiRequest;
import preferences.AppPreferences;

/**
 * Fetches the splash JSON from the given url into the cache that StartActivity.loadSplashJson
 * reads ("splash1_json"). A failed or empty answer leaves the cache as it was.
 */
public class SplashFetchTask extends AsyncTask<String, Void, String> {
    public final Context context;

    public SplashFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            // Only urls[0] is used. With no url, the thrown exception is caught and gives "".
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status but 200, even another 2xx, gives "", so the cache is left alone.
            String json = connection.getResponseCode() == HttpURLConnection.HTTP_OK ? ApiRequest.read(connection.getInputStream()) : "";
            connection.disconnect();
            return json;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String json) {
        // This runs on the UI thread, and putString commits synchronously there.
        if (!TextUtils.isEmpty(json)) {
            AppPreferences.getInstance(context).putString("splash1_json", json);
        }
    }
}
