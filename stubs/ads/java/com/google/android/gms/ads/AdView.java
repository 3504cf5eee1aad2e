/*
 * Stand-in for Google Mobile Ads (stubs/ads), which is not served with the members this app calls.
 * An ad service is not rebuilt here: it never has an ad, so every load ends in onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner's place in a layout; with no ad it holds nothing and takes no room.
 */
public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // The answer comes later on the main thread, so a listener set just after this call hears it
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdRequest.noFill(adListener);
            }
        });
    }
}
