/*
 * Grid click handler for StartActivity that maps the clicked position onto the static appLinks
 * list, stores the parsed link in activity.uri, and opens it with an ACTION_VIEW intent.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norbera.videoringtone.SplashExit.StartActivity;

// AdapterView.OnItemClickListener that opens the clicked app link.
public class StartItemClickListener implements AdapterView.OnItemClickListener {
    public final StartActivity activity;

    public StartItemClickListener(StartActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions past the end wrap around: with 3 links, position 7 gives 7/3 = 2, so 7 - 2*3 =
        // 1; positions below the size are left as they are. An empty list makes the division throw
        // ArithmeticException.
        if (position / StartActivity.appLinks.size() >= 1) {
            position -= (position / StartActivity.appLinks.size()) * StartActivity.appLinks.size();
            activity.uri = Uri.parse(StartActivity.appLinks.get(position));
        }
        // uri is always set from the wrapped index, so the assignment inside the branch is
        // overwritten.
        activity.uri = Uri.parse(StartActivity.appLinks.get(position));
        Intent intent = new Intent(Intent.ACTION_VIEW, activity.uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
