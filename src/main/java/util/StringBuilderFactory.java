/*
 * Two unrelated static helpers: one wraps text in a StringBuilder, one sets an ImageView from a
 * drawable resource.
 */
package util;

import android.app.Activity;
import android.widget.ImageView;

public class StringBuilderFactory {
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static void setImage(Activity activity, int drawableId, ImageView view) {
        view.setImageDrawable(activity.getResources().getDrawable(drawableId));
    }
}
