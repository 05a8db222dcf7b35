/*
 * Grid click handler for BackActivity that maps the clicked position onto the static appLinks
 * list, stores the parsed link on the activity through setUri, and opens it with an ACTION_VIEW
 * intent.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norbera.videoringtone.SplashExit.BackActivity;

// AdapterView.OnItemClickListener that opens the clicked app link.
public class ExitItemClickListener implements AdapterView.OnItemClickListener {
    public final BackActivity activity;

    public ExitItemClickListener(BackActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions past the end wrap around: with 4 links, position 9 gives 9/4 = 2, so 9 - 2*4 =
        // 1; positions below the size are left as they are. An empty list makes the division throw
        // ArithmeticException.
        if (position / BackActivity.appLinks.size() >= 1) {
            position -= (position / BackActivity.appLinks.size()) * BackActivity.appLinks.size();
            BackActivity.setUri(activity, Uri.parse(BackActivity.appLinks.get(position)));
        }
        // The wrapped index is parsed again here, so the branch above only changes position.
        BackActivity.setUri(activity, Uri.parse(BackActivity.appLinks.get(position)));
        Intent intent = new Intent(Intent.ACTION_VIEW, BackActivity.getUri(activity));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
