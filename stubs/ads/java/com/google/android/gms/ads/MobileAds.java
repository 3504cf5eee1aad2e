/*
 * Stand-in for Google Mobile Ads (stubs/ads), which is not served with the members this app calls.
 * An ad service is not rebuilt here: it never has an ad, so every load ends in onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
