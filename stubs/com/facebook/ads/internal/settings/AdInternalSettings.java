// Stand-in for the Facebook Audience Network SDK: no ad is ever served, every load answers no fill.
package com.facebook.ads.internal.settings;

public class AdInternalSettings {
    private AdInternalSettings() {
    }

    /** Ignored: with no ads served there is nothing to mark as test traffic. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
