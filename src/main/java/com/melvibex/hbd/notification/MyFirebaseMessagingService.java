/*
 * Receives Firebase Cloud Messaging events and turns data messages into system notifications that
 * open one wallpaper. A new token is stored in the app's data storage and broadcast in-process so
 * other components can react. On each message the service fetches the notification manager,
 * creates the channel on API 26 and later, and hands the message to setNotification. That method
 * checks the payload, downloads the image, and posts either a big-picture or a plain notification
 * whose tap intent goes through addBackStack.
 */
package com.melvibex.hbd.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.melvibex.hbd.R;
import com.melvibex.hbd.SingleWallpaperActivity;
import com.melvibex.hbd.WallpaperApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set in onMessageReceived before setupChannels runs, which is why setupChannels can use it.
     */
    private NotificationManager notificationManager;
    private static final String ADMIN_CHANNEL_ID = "admin_channel";
    private static final String TAG = "MyFirebaseIIDService";



    @Override
    public void onNewToken(String newToken) {
        Log.e("NEW_TOKEN", newToken);
        Log.d(TAG, "Refreshed token: " + newToken);
        // The token is saved before the broadcast, so a receiver handling "tokenReceiver" can
        // already read it from data storage.
        WallpaperApplication.getDataStorage().setRefreshedDeviceToken(newToken);
        Intent intent = new Intent("tokenReceiver");
        // LocalBroadcastManager delivers only to receivers registered in this process for the
        // "tokenReceiver" action, and the token travels in the "token" extra.
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
        intent.putExtra("token", newToken);
        broadcaster.sendBroadcast(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only on API 26 and up; on older versions the channel id passed to the
            // builder is ignored.
            setupChannels();
        }
        setNotification(remoteMessage);
    }




    private void setNotification(RemoteMessage remoteMessage) {


        // Only data payloads are handled; a message carrying only a notification payload produces
        // nothing here.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            Log.e("data", new Gson().toJson(remoteMessage.getData()));

            // All four keys must be present, otherwise the message is dropped without posting
            // anything.
            if (!remoteMessage.getData().containsKey("asset_id") || !remoteMessage.getData().containsKey("title") ||
                    !remoteMessage.getData().containsKey("body") || !remoteMessage.getData().containsKey("image")) {
                return;
            }

            // asset_id must be a decimal integer string; anything else makes Integer.parseInt
            // throw NumberFormatException.
            int asset_id = Integer.parseInt(remoteMessage.getData().get("asset_id"));
            long timeStamp = new Date().getTime();

            NotificationCompat.Builder builder;
            NotificationManager notificationManager;
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            // Blocks until the download finishes or fails; a null result selects the plain
            // notification branch below.
            Bitmap bitmap = getBitmapfromUrl(remoteMessage.getData().get("image"));
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent intentLanding = new Intent(getApplicationContext(), SingleWallpaperActivity.class);
            // The id is passed back as a string under the wallpaper_key extra, for example
            // asset_id "42" is parsed to 42 and then stored as "42".
            intentLanding.putExtra(getString(R.string.wallpaper_key),  String.valueOf(asset_id));
            // A per-message action makes each Intent distinct under Intent.filterEquals, so
            // FLAG_UPDATE_CURRENT in addBackStack does not overwrite the extras of an earlier
            // notification's PendingIntent.
            intentLanding.setAction(getPackageName()+timeStamp);
            if (bitmap != null) {
                Log.e("bitmap", "not null");
                builder =
                        new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(title)
                                .setContentText(body)
                                .setContentIntent(addBackStack(this,intentLanding))
                                .setAutoCancel(true)
                                .setStyle(new NotificationCompat.BigPictureStyle().
                                        bigPicture(bitmap))
                                .setSound(defaultSoundUri);

                notificationManager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                // The cast keeps the low 32 bits of the millisecond time, so two messages get the
                // same id and replace each other only if they arrive in the same millisecond.
                notificationManager.notify((int) timeStamp , builder.build());

            } else {
                Log.e("bitmap", " null");
                builder =
                        new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(title)
                                .setContentText(body)
                                .setContentIntent(addBackStack(this,intentLanding))
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri);
                notificationManager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                notificationManager.notify((int) timeStamp, builder.build());

            }
        }
    }



    //This function is used to Add back stack to the page which will be navigated
    public static PendingIntent addBackStack(final Context context, final Intent intent) {
        // The builder adds the parent activities declared for SingleWallpaperActivity, so Back
        // from the opened wallpaper leads to its parent screen instead of leaving the app.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context.getApplicationContext());
        taskStackBuilder.addNextIntentWithParentStack(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 is shared by every call; distinct PendingIntents rely on the intent's
        // action differing.
        return taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void setupChannels(){
        String adminChannelName = getString(R.string.notifications_admin_channel_name);
        String adminChannelDescription = getString(R.string.notifications_admin_channel_description);

        NotificationChannel adminChannel;
        // IMPORTANCE_DEFAULT lets the notification make a sound without appearing as a heads-up.
        adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_DEFAULT);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        // Guards calls made before onMessageReceived has assigned the field.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

    //This function is used to fetch the image from the URL for the BigPictureNotification
    public Bitmap getBitmapfromUrl(String imageUrl) {
        // Any failure, such as a malformed URL, an HTTP or I/O error, or a missing "image" value,
        // is caught and yields null.
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream also returns null when the bytes are not a decodable image.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
