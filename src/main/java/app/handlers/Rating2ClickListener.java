/*
 * Click handler for the second star of the rating row; it redraws all five star ImageViews with
 * fixed drawables, full images on the first two views and empty images on the last three.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;

import com.norbera.videoringtone.R;
import com.norbera.videoringtone.SplashExit.BackActivity;

import util.StringBuilderFactory;

// Star-rating hotspot 2.
public class Rating2ClickListener implements View.OnClickListener {
    public final BackActivity activity;
    public final ImageView star1, star2, star3, star4, star5;

    public Rating2ClickListener(BackActivity activity, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        this.activity = activity;
        this.star1 = star1; this.star2 = star2; this.star3 = star3; this.star4 = star4; this.star5 = star5;
    }

    @Override
    public void onClick(View v) {
        // Every view is set on each click, so the row no longer shows what an earlier star click
        // drew.
        StringBuilderFactory.setImage(activity, R.drawable.star2_full, star1);
        StringBuilderFactory.setImage(activity, R.drawable.star1_full, star2);
        StringBuilderFactory.setImage(activity, R.drawable.star3_empty, star3);
        StringBuilderFactory.setImage(activity, R.drawable.star4_empty, star4);
        StringBuilderFactory.setImage(activity, R.drawable.star5_empty, star5);
    }
}
