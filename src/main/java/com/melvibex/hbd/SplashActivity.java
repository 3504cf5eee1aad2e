/*
 * Runs the launch screen: it asks for storage and wake-lock permissions, reads the installed
 * version name, then either registers the device with the backend or checks for an update. A
 * device not yet marked registered waits for a local broadcast carrying a push token and posts it
 * with sendTokenToServer, which on a 200 stores the registration and goes on to askForeUpdate. The
 * update check compares the server's version string with the installed one and either opens
 * HomeActivity or shows the update layout, whose buttons call update or skip. Both network calls
 * finish in asynchronous Retrofit callbacks, so onCreate returns before either decision is made.
 */
package com.melvibex.hbd;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.melvibex.hbd.model.ResponceData;
import com.melvibex.hbd.model.Update;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {


    /**
     * Set only when tokenReceiver is registered, so onDestroy unregisters it only in that case.
     */
    Boolean isRegistered=false;
    /**
     * Filled from the package info in onCreate and compared by exact string match against the
     * server's version.
     */
    private String versionname = "";
    private String playstoreVersionName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is caught below and shown as a long toast with its message
        // instead of ending the launch.
        try {
            setContentView(R.layout.activity_splash);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Lets the window draw past the limits of the screen's system bars, and the flag
                // is applied only on API 19 and up.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            // The permission dialog is asynchronous, so the rest of onCreate continues without
            // waiting for the user's answer.
            requestPermision();
            try {
                versionname = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                Log.e(versionname, versionname);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            loadLoader();
            // Wait for the push token before registering; otherwise go straight to the update check
            if (!WallpaperApplication.getDataStorage().isDeviceRegistered()) {
                LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, new IntentFilter("tokenReceiver"));
                isRegistered = true;
            }
            else {
                askForeUpdate();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    private void loadLoader() {
    }
    private void requestPermision() {
        // Request code 1 identifies this request in any result callback.
        ActivityCompat.requestPermissions( this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WAKE_LOCK

                },
                1);
    }
    private void askForeUpdate() {
        WallpaperApplication.getApiInterface().askForUpdate(WallpaperApplication.getZenderNonce()).enqueue(new Callback<Update>() {
            @Override
            public void onResponse(Call<Update> call, Response<Update> response) {
                // Any status other than 200 goes straight on, as there is no answer to act on.
                if (response.code()==200){
                    // 0: no check, 1: optional update, 2: forced update (no skip button)
                    switch (response.body().getSuccess()) {
                        case 0:
                            goToNext();
                            break;

                        case 1:

                            // getData carries the server's current version name. For example,
                            // installed 1.2 against server 1.3 shows the update layout, while 1.3
                            // against 1.3 goes on to HomeActivity.
                            playstoreVersionName=response.body().getData();
                            if (versionname.equals(playstoreVersionName)==false) {
                                findViewById(R.id.error_connection_lay).setVisibility(View.VISIBLE);
                            } else {
                                goToNext();
                            }
                            break;

                        case 2:

                            playstoreVersionName=response.body().getData();
                            if (versionname.equals(playstoreVersionName)==false) {

                                findViewById(R.id.error_connection_lay).setVisibility(View.VISIBLE);
                                // Hiding the no button removes the skip choice, so the update
                                // button is the only way on.
                                findViewById(R.id.no_btn).setVisibility(View.GONE);
                            } else {
                                goToNext();
                            }
                            break;
                        // Any other success value leaves the splash screen showing, with no
                        // further step.
                        default:
                            break;
                    }
                } else {
                    goToNext();
                }

            }

            @Override
            public void onFailure(Call<Update> call, Throwable t) {
                t.printStackTrace();
                // On a network failure the screen waits three seconds, ticking once a second with
                // nothing done on each tick, then moves on as if no update were needed.
                new CountDownTimer(3000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {

                        goToNext();
                    }
                }.start();
            }
        });
    }
    /**
     * The token is captured so RETRY resends the exact same value.
     */
    private void showSnak(final String token) {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.lay), "You are offline! Check your connection", Snackbar.LENGTH_LONG)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            sendTokenToServer(token);

                    }
                });
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        // Colors the snackbar's message text red, since snackbar_text is the material library's id
        // for that TextView.
        textView.setTextColor(Color.RED);
        snackbar.show();
    }
    private void goToNext() {
        // Starts HomeActivity without finishing this screen.
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intent);
    }
    private void sendTokenToServer(final String token) {

        WallpaperApplication.getApiInterface().registerDevice(WallpaperApplication.getZenderNonce(), token)
                .enqueue(new Callback<ResponceData>() {
                    @Override
                    public void onResponse(Call<ResponceData> call, Response<ResponceData> response) {
                        // Only a 200 stores the registration, so later launches skip waiting for a
                        // token and go straight to the update check. Other codes offer the retry
                        // that a failure does.
                        if (response != null && response.code() == 200) {
                            WallpaperApplication.getDataStorage().setDeviceRegistered(true);
                            WallpaperApplication.getDataStorage().setRegisteredDeviceToken(token);
                            askForeUpdate();
                        } else {
                            showSnak(token);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponceData> call, Throwable t) {

                        Log.e("failed", t.getMessage());
                        showSnak(token);
                    }
                });
    }
    BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without a token extra is ignored, so the screen keeps waiting for the
            // next one.
            String token = intent.getStringExtra("token");
            if (token!=null) {
                Log.e("TOKEN>>>",token);
                sendTokenToServer(token);

            }

        }
    };
    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (isRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);

        }
    }

    public void update(View view) {
        // The market scheme opens the store app's page for this package. If no app handles it, the
        // catch opens the same page over HTTP in a browser.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent (Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as its own task.
        intent.addFlags (Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity (intent);
        }
        catch (ActivityNotFoundException e){
            startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }

    }

    /**
     * Handler for the update layout's skip button, which goes on to HomeActivity without updating.
     */
    public void skip(View view) {
        goToNext();
    }


}
