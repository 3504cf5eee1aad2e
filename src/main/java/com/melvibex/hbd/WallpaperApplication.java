/*
 * Sets up process-wide services when the app starts and exposes them through static getters and
 * setters that the screens share. onCreate fills in the base URL and nonce, builds the API
 * interface and DataStorage, starts the ads and push-notification libraries, creates the app-open
 * ad manager, and registers one connectivity receiver for the process. Until onCreate has run,
 * every static getter returns null. Values set through the setters last until the process ends or
 * until they are replaced.
 */
package com.melvibex.hbd;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.MobileAds;
import com.melvibex.hbd.api.ApiClient;
import com.melvibex.hbd.api.ApiInterface;
import com.melvibex.hbd.data.AppConstants;
import com.melvibex.hbd.data.AppOpenManager;
import com.melvibex.hbd.data.DataStorage;
import com.melvibex.hbd.model.Wallpaper;
import com.melvibex.hbd.utils.ConnectionReceiver;
import com.onesignal.OneSignal;

import java.util.List;

public class WallpaperApplication extends Application {

    private static WallpaperApplication myApplicationInstance;

    private static ApiInterface apiInterface;
    private static DataStorage dataStorage;

    private static List<Wallpaper> wallpapers;
    private static List<String > wallpapersIDS;

    /**
     * Counter with no logic of its own: it starts at zero and changes only through
     * setAdClickCount.
     */
    private static int adClickCount;

    public static void setAdClickCount(int adClickCount) {
        WallpaperApplication.adClickCount = adClickCount;
    }

    public static int getAdClickCount() {
        return adClickCount;
    }

    private static String BASE_URL ;
    private static String ZENDER_NONCE ;
    private static AppOpenManager appOpenManager;

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static String getZenderNonce() {
        return ZENDER_NONCE;

    }

    /**
     * Holds the last HomeActivity passed to setHomeActivity until another call replaces it.
     */
    private static HomeActivity homeActivity;

    public static List<String> getWallpapersIDS() {
        return wallpapersIDS;
    }

    public static void setWallpapersIDS(List<String> wallpapersIDS) {
        WallpaperApplication.wallpapersIDS = wallpapersIDS;
    }

    public static void setDataStorage(DataStorage dataStorage) {
        WallpaperApplication.dataStorage = dataStorage;

    }

    public static DataStorage getDataStorage() {
        return dataStorage;
    }

    public static void setApiInterface(ApiInterface apiInterface) {
        WallpaperApplication.apiInterface = apiInterface;
    }

    public static List<Wallpaper> getWallpapers() {
        return wallpapers;
    }

    public static void setWallpapers(List<Wallpaper> wallpapers) {
        WallpaperApplication.wallpapers = wallpapers;
    }

    public static WallpaperApplication getMyApplicationInstance() {
        return myApplicationInstance;
    }

    public static void setMyApplicationInstance(WallpaperApplication myApplicationInstance) {
        WallpaperApplication.myApplicationInstance = myApplicationInstance;
    }

    public static ApiInterface getApiInterface() {
        return apiInterface;
    }

    public static HomeActivity getHomeActivity() {
        return homeActivity;
    }

    public static void setHomeActivity(HomeActivity homeActivity) {
        WallpaperApplication.homeActivity = homeActivity;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both getMyApplicationInstance and getApplicationInstance return this same field.
        myApplicationInstance = this;
        BASE_URL="https://www.greetings.example/happybrithday/";
        ZENDER_NONCE="YOUR_API_NONCE";
        // Built once per process here, and callers share this single instance through
        // getApiInterface.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        dataStorage = new DataStorage(this);
        MobileAds.initialize(this);
        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        // ONESIGNAL_APP_ID is a static final field set when the class loads, so it already has its
        // value here even though it is declared below.
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        appOpenManager = new AppOpenManager(this);
        // One receiver for the process; it reaches whichever screen set itself as the listener
        registerReceiver(new ConnectionReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


    }

    private static final String ONESIGNAL_APP_ID = AppConstants.ONESIGNAL_KEY;



    public static WallpaperApplication getApplicationInstance() {
        return myApplicationInstance;
    }

    /**
     * Method used to set the {@link ConnectionReceiver#connectionReceiverListner} value
     */

    public void setConnectionReceiverListner(ConnectionReceiver.ConnectionReceiverListner listner)
    {
        // The listener lives in a static field of ConnectionReceiver, so only one is held at a
        // time and each call replaces the last.
        ConnectionReceiver.connectionReceiverListner = listner;
    }

}
