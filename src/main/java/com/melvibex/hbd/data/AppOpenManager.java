/*
 * Tracks the foreground activity through activity lifecycle callbacks and, on each process start,
 * either shows a loaded app-open ad in that activity or asks for one. Loading and showing
 * alternate: launch loads, the next return to the foreground shows, the one after that loads
 * again, and so on, because fetchAd runs only when nothing was shown.
 */
package com.melvibex.hbd.data;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground. The process lifecycle reaches
 * onStart through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private AppOpenAd appOpenAd = null;
    /**
     * The last activity started or resumed; cleared only when that same activity is destroyed.
     */
    private Activity currentActivity;

    private final Application myApplication;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // The process lifecycle sends ON_START when the app as a whole comes to the foreground,
        // not for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Asks for an ad, which the next start shows.
     */
    private void fetchAd() {
        // Loading is asynchronous: appOpenAd is set later in onAdLoaded, so a start that arrives
        // first still finds it null and fetches again.
        AppOpenAd.load(myApplication, AppConstants.ADMOP_OPEN_ID, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(LOG_TAG, "no app open ad to show");
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // If either the ad or the activity is missing, another ad is requested instead.
        if (appOpenAd != null && currentActivity != null) {
            appOpenAd.show(currentActivity);
            // An ad is shown once; the next start asks for a new one
            appOpenAd = null;
        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Comparing first keeps a newer activity, already started, from being cleared when an
        // older one is destroyed.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
