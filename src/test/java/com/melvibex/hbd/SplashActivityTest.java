/*
 * Runs SplashActivity under Robolectric against the test backend inherited from Host, covering its
 * startup path: wait for a push token on a first run, register it, check for an update, then start
 * HomeActivity or show the update prompt. Other tests cover the store-link fallback, the retry
 * snackbar after a failed registration, the delay after a failed update check, and a push message
 * whose notification opens SingleWallpaperActivity. The tests share three kinds of state: the
 * app's DataStorage, the update answer set through backend.setUpdate, and the base URL switched by
 * baseUrl. Each test sets these before it builds the splash.
 */
package com.melvibex.hbd;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.melvibex.hbd.data.DataStorage;
import com.melvibex.hbd.notification.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends Host {

    /**
     * The same DataStorage the app uses, so a test can mark the device registered beforehand and
     * read back the token the splash saved.
     */
    private final DataStorage storage = WallpaperApplication.getDataStorage();

    /**
     * Builds and creates a fresh service on each call, so tests call onNewToken and
     * onMessageReceived directly instead of having Firebase deliver them.
     */
    private static MyFirebaseMessagingService pushService() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its startup work
     * has already begun when this returns.
     */
    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstRunRegistersWithThePushTokenThenChecksForAnUpdate() throws Exception {
        SplashActivity splash = splash();
        waitFor(() -> true);
        // Nothing has started before a token arrives, so on a first run the splash waits for the
        // token instead of moving on.
        assertNull(nextStarted(splash));
        pushService().onNewToken("token-1");
        waitForStart(splash, HomeActivity.class);
        assertTrue(storage.isDeviceRegistered());
        // The stored token is the one just delivered, so registration sends the token the service
        // received.
        assertEquals("token-1", storage.getregisteredDeviceToken());
    }

    @Test
    public void laterRunGoesStraightToTheUpdateCheck() throws Exception {
        // Marking the device registered skips the token wait, and HomeActivity is reached without
        // any onNewToken call.
        storage.setDeviceRegistered(true);
        waitForStart(splash(), HomeActivity.class);
    }

    @Test
    public void updateAnswersOpenHomeOrThePrompt() throws Exception {
        storage.setDeviceRegistered(true);
        // setUpdate takes 0 for no check, 1 for optional and 2 for forced, plus the version the
        // store reports; a 0 answer goes straight to Home.
        backend.setUpdate(0, "2.0");
        waitForStart(splash(), HomeActivity.class);
        // A forced answer that names 1.0 still opens Home, unlike the same answer with 2.0 below,
        // so the reported version decides whether any prompt appears.
        backend.setUpdate(2, "1.0");
        waitForStart(splash(), HomeActivity.class);

        backend.setUpdate(1, "2.0");
        SplashActivity optional = splash();
        View prompt = optional.findViewById(R.id.error_connection_lay);
        waitFor(() -> prompt.getVisibility() == View.VISIBLE);
        // In the optional case the no button dismisses the prompt and the splash continues to
        // Home.
        click(optional.findViewById(R.id.no_btn));
        waitForStart(optional, HomeActivity.class);

        backend.setUpdate(2, "2.0");
        SplashActivity forced = splash();
        View forcedPrompt = forced.findViewById(R.id.error_connection_lay);
        waitFor(() -> forcedPrompt.getVisibility() == View.VISIBLE);
        // A forced update hides the no button and starts nothing, which leaves no way past the
        // prompt.
        assertEquals(View.GONE, forced.findViewById(R.id.no_btn).getVisibility());
        assertNull(nextStarted(forced));
    }

    @Test
    public void updateOpensTheStorePageOrElseTheWebPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric does not check activities by default, so the market link is started even
        // though nothing resolves it.
        splash.update(null);
        assertEquals("market://details?id=com.melvibex.hbd", nextStarted(splash).getDataString());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.melvibex.hbd");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checking on, startActivity throws for an intent that no activity resolves, so the
        // market link now fails and update falls back to the web page that the browser entry
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        splash.update(null);
        assertEquals(web, nextStarted(splash).getData());
    }

    @Test
    public void aSplashClosedBeforeTheTokenCameNoLongerHearsIt() throws Exception {
        ActivityController<SplashActivity> closed = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is destroyed before any token exists; afterwards it must neither register the
        // token nor start anything.
        closed.pause().stop().destroy();
        pushService().onNewToken("token-3");
        settle();
        assertFalse(storage.isDeviceRegistered());
        assertNull(nextStarted(closed.get()));
    }

    @Test
    public void refusedOrOfflineRegistrationShowsASnackbarWhoseRetrySendsAgain() throws Exception {
        // Backend answers any path under missing/ with 404 because no endpoint matches it, so
        // registration is refused.
        baseUrl(backend.getBaseUrl() + "missing/");
        SplashActivity splash = splash();
        pushService().onNewToken("token-2");
        waitFor(() -> splash.findViewById(R.id.snackbar_action) != null);
        // Kept so the wait below can tell the retry's new snackbar apart from this one.
        View refused = splash.findViewById(R.id.snackbar_text);
        baseUrl(OFFLINE);
        click(splash.findViewById(R.id.snackbar_action));
        waitFor(() -> splash.findViewById(R.id.snackbar_text) != null && splash.findViewById(R.id.snackbar_text) != refused);
        assertEquals("You are offline! Check your connection", ((TextView) splash.findViewById(R.id.snackbar_text)).getText().toString());
        assertFalse(storage.isDeviceRegistered());
        baseUrl(backend.getBaseUrl());
        // Back on the real backend, the same retry action resends the token it was given and
        // registration succeeds.
        click(splash.findViewById(R.id.snackbar_action));
        waitForStart(splash, HomeActivity.class);
        assertEquals("token-2", storage.getregisteredDeviceToken());
    }

    @Test
    public void refusedUpdateCheckOpensHomeAndAFailedOneAfterThreeSeconds() throws Exception {
        storage.setDeviceRegistered(true);
        baseUrl(backend.getBaseUrl() + "missing/");
        waitForStart(splash(), HomeActivity.class);
        baseUrl(OFFLINE);
        // Under Robolectric SystemClock follows the shadow clock, so the 3000 ms measures the
        // delay the splash schedules, not wall time.
        long start = SystemClock.uptimeMillis();
        waitForStart(splash(), HomeActivity.class);
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
    }

    @Test
    public void pushMessageNotifiesAndItsTapOpensTheViewerOnTheAsset() throws Exception {
        pushService().onMessageReceived(new RemoteMessage.Builder("app").addData("asset_id", "20").addData("title", "New")
                .addData("body", "A new wallpaper").addData("image", backend.getBaseUrl() + "images/pink.jpg").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        // EXTRA_PICTURE is present, so the image fetched from the backend is attached to the
        // notification.
        assertTrue(notifications.get(0).extras.containsKey(Notification.EXTRA_PICTURE));

        // the app was not running: no home screen yet
        WallpaperApplication.setHomeActivity(null);
        // The intent wrapped by the notification's PendingIntent is used to build the viewer, as a
        // tap would.
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        SingleWallpaperActivity viewer = Robolectric.buildActivity(SingleWallpaperActivity.class, tap).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager_memes);
        waitFor(() -> pager.getAdapter().getCount() == 20);
        // Asset 20 is expected at index 5 of the 20 items the viewer loads.
        assertEquals(5, pager.getCurrentItem());
        viewer.onBackPressed();
        // With no home screen recorded, back starts HomeActivity and finishes the viewer instead
        // of just closing.
        assertEquals(HomeActivity.class.getName(), nextStarted(viewer).getComponent().getClassName());
        assertTrue(viewer.isFinishing());

        // This message has no body or image, and the count stays at one, so it leaves no second
        // notification.
        pushService().onMessageReceived(new RemoteMessage.Builder("app").addData("asset_id", "20").addData("title", "New").build());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
