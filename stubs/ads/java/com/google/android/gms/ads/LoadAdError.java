/*
 * Stand-in for Google Mobile Ads (stubs/ads), which is not served with the members this app calls.
 * An ad service is not rebuilt here: it never has an ad, so every load ends in onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
