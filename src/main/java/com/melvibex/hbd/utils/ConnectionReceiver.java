/*
 * Reports network connectivity, either pushed to one static listener when a broadcast arrives or
 * polled on demand through isConnected.
 */
package com.melvibex.hbd.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvibex.hbd.WallpaperApplication;

public class ConnectionReceiver extends BroadcastReceiver {
    /**
     * A single static slot, so setting a new listener replaces the previous one; when it is null,
     * broadcasts are received but not forwarded.
     */
    public static ConnectionReceiverListner connectionReceiverListner;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // When there is no active network, the Wi-Fi NetworkInfo is checked as a fallback.
        if (activeNetwork == null)
            activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A network that is still connecting already counts as connected.
        Boolean isConnected = activeNetwork != null && activeNetwork
                .isConnectedOrConnecting();


        if (connectionReceiverListner != null)
            connectionReceiverListner.onNetworkConnectionChanged(isConnected);

    }

    /**
     * Uses the application context, so it can be called without a Context, and it has no Wi-Fi
     * fallback: a null active network gives false.
     */
    public static boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) WallpaperApplication
                        .getApplicationInstance()
                        .getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }


    public interface ConnectionReceiverListner {
        public void onNetworkConnectionChanged(Boolean isConnected);
    }

}
