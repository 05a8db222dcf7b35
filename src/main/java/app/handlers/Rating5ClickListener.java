package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.norbera.videoringtone.R;
import com.norbera.videoringtone.SplashExit.BackActivity;

import util.StringBuilderFactory;

// Star-rating hotspot 5 (also opens the store listing).
public class Rating5ClickListener implements View.OnClickListener {
    public final BackActivity activity;
    public final ImageView star1, star2, star3, star4, star5;

    public Rating5ClickListener(BackActivity activity, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        this.activity = activity;
        this.star1 = star1; this.star2 = star2; this.star3 = star3; this.star4 = star4; this.star5 = star5;
    }

    @Override
    public void onClick(View v) {
        StringBuilderFactory.setImage(activity, R.drawable.star5_full, star1);
        StringBuilderFactory.setImage(activity, R.drawable.star1_full, star2);
        StringBuilderFactory.setImage(activity, R.drawable.star2_full, star3);
        StringBuilderFactory.setImage(activity, R.drawable.star4_full, star4);
        // The fifth view is set straight from the activity's resources rather than through
        // StringBuilderFactory.setImage.
        star5.setImageDrawable(activity.getResources().getDrawable(R.drawable.star3_full));
        // getPackageName() makes the link target whatever package this build is installed as.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
