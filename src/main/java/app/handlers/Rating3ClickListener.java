/*
 * Click handler for the third star: it redraws the five star views, full images on the first three
 * and empty images on the last two, then shows a long thank-you toast without leaving the app.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.norbera.videoringtone.R;
import com.norbera.videoringtone.SplashExit.BackActivity;

import util.StringBuilderFactory;

// Star-rating hotspot 3.
public class Rating3ClickListener implements View.OnClickListener {
    public final BackActivity activity;
    public final ImageView star1, star2, star3, star4, star5;

    public Rating3ClickListener(BackActivity activity, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        this.activity = activity;
        this.star1 = star1; this.star2 = star2; this.star3 = star3; this.star4 = star4; this.star5 = star5;
    }

    @Override
    public void onClick(View v) {
        StringBuilderFactory.setImage(activity, R.drawable.star3_full, star1);
        StringBuilderFactory.setImage(activity, R.drawable.star1_full, star2);
        StringBuilderFactory.setImage(activity, R.drawable.star2_full, star3);
        StringBuilderFactory.setImage(activity, R.drawable.star4_empty, star4);
        StringBuilderFactory.setImage(activity, R.drawable.star5_empty, star5);
        // This toast is the only feedback for this rating; nothing is sent, saved or opened here.
        Toast.makeText(activity, "Thank You For given Review..", Toast.LENGTH_LONG).show();
    }
}
