/*
 * WebViewClient for WebActivity: load errors are shown as a short toast with the WebView's
 * description, and navigations to any URL not starting with http: or https: go to an external app
 * instead of the WebView.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norbera.videoringtone.SplashExit.WebActivity;

// WebViewClient routing non-http links to external apps.
public class WebViewLinkClient extends WebViewClient {
    public final WebActivity activity;

    public WebViewLinkClient(WebActivity activity) { this.activity = activity; }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
        // The check is case-sensitive, so tel: or mailto: links, and also an upper-case HTTP:
        // link, are sent to startActivity.
        if (!urlNewString.startsWith("http:") && !urlNewString.startsWith("https:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles the scheme, so the page stays as it is.
            }
            // Returning true stops the WebView from loading the URL itself, even when no app took
            // it; returning false lets http and https pages load in place.
            return true;
        }
        return false;
    }
}
