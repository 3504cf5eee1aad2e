package com.melvibex.hbd.api;

import androidx.core.content.ContextCompat;

import com.melvibex.hbd.WallpaperApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app's backend. The system property hbd.base_url, when set, replaces
 * WallpaperApplication's BASE_URL; the client is rebuilt when the address changes.
 */
public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty("hbd.base_url", WallpaperApplication.getBaseUrl());
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    // Callbacks touch views, so they run on the main thread
                    .callbackExecutor(ContextCompat.getMainExecutor(WallpaperApplication.getApplicationInstance()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
