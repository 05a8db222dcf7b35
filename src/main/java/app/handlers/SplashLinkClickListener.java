/*
 * Click handler on MainSplashActivity that picks an index via getRandomIndex, parses the entry at
 * that index in StartActivity's static appLinks list, and opens it with an ACTION_VIEW intent.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.norbera.videoringtone.SplashExit.MainSplashActivity;
import com.norbera.videoringtone.SplashExit.StartActivity;

// View.OnClickListener that opens an app link.
public class SplashLinkClickListener implements View.OnClickListener {
    public final MainSplashActivity activity;

    public SplashLinkClickListener(MainSplashActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // The index must lie within appLinks; one outside it makes get throw
        // IndexOutOfBoundsException.
        int index = MainSplashActivity.getRandomIndex(activity);
        Uri uri = Uri.parse(StartActivity.appLinks.get(index));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
