/*
 * Click handler for the first star of a five-star row: it redraws all five star ImageViews through
 * StringBuilderFactory.setImage, giving the first a full drawable and the other four empty ones.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;

import com.norbera.videoringtone.R;
import com.norbera.videoringtone.SplashExit.BackActivity;

import util.StringBuilderFactory;

// Star-rating hotspot 1.
public class Rating1ClickListener implements View.OnClickListener {
    public final BackActivity activity;
    /**
     * All five views are held so that each click can redraw the whole row, replacing whatever an
     * earlier star click drew.
     */
    public final ImageView star1, star2, star3, star4, star5;

    public Rating1ClickListener(BackActivity activity, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        this.activity = activity;
        this.star1 = star1; this.star2 = star2; this.star3 = star3; this.star4 = star4; this.star5 = star5;
    }

    @Override
    public void onClick(View v) {
        StringBuilderFactory.setImage(activity, R.drawable.star1_full, star1);
        StringBuilderFactory.setImage(activity, R.drawable.star2_empty, star2);
        StringBuilderFactory.setImage(activity, R.drawable.star3_empty, star3);
        StringBuilderFactory.setImage(activity, R.drawable.star4_empty, star4);
        StringBuilderFactory.setImage(activity, R.drawable.star5_empty, star5);
    }
}
