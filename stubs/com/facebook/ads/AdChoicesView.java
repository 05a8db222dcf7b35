// Stand-in for the Facebook Audience Network SDK: no ad is ever served, every load answers no fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * An empty view in place of the AdChoices icon.
 */
public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
