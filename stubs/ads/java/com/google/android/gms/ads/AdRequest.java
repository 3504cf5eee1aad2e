/*
 * Stand-in for Google Mobile Ads (stubs/ads), which is not served with the members this app calls.
 * An ad service is not rebuilt here: it never has an ad, so every load ends in onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * The answer the service gives when it has no ad.
     */
    static void noFill(AdListener listener) {
        if (listener != null) {
            listener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill."));
        }
    }
}
