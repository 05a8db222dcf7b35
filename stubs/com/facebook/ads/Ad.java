// Stand-in for the Facebook Audience Network SDK: no ad is ever served, every load answers no fill.
package com.facebook.ads;

/**
 * Common type of the ad objects handed to listener callbacks.
 */
public interface Ad {
}
