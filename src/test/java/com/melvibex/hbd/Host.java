package com.melvibex.hbd;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvibex.hbd.api.ApiClient;
import com.melvibex.hbd.api.ApiInterface;
import com.melvibex.hbd.backend.Backend;
import com.melvibex.hbd.data.AppConstants;
import com.melvibex.hbd.model.Wallpaper;
import com.melvibex.hbd.utils.JsonConverter;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on Robolectric against the backend stand-in, which starts once for the whole run and
 * which the app reaches through hbd.base_url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    static final String OFFLINE = "http://127.0.0.1:1/";
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = new Backend(new File("stubs/backend/data"));
        }
        System.setProperty("hbd.base_url", backend.getBaseUrl());
    }

    /**
     * A device starts each run in a new process; Robolectric keeps one, so library singletons are
     * reset here (FileProvider's roots, LocalBroadcastManager's receivers, the snackbar queue). And
     * one external storage holds DCIM, as on a device (Robolectric puts them apart).
     */
    @Before
    public void freshProcess() throws Exception {
        ((Map<?, ?>) staticField(FileProvider.class, "sCache").get(null)).clear();
        staticField(LocalBroadcastManager.class, "mInstance").set(null, null);
        staticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager").set(null, null);
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @After
    public void resetBackend() {
        System.setProperty("hbd.base_url", backend.getBaseUrl());
        backend.setUpdate(1, "1.0");
    }

    /**
     * Points the app at another address, as WallpaperApplication.onCreate would have.
     */
    static void baseUrl(String url) {
        System.setProperty("hbd.base_url", url);
        WallpaperApplication.setApiInterface(ApiClient.getClient().create(ApiInterface.class));
    }

    /**
     * Lets time pass on the main looper, as on a device, until the condition holds (10 s at most).
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean done = condition.call();
        for (int i = 0; i < 500 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            done = condition.call();
        }
        assertTrue(done);
    }

    /**
     * Runs what is posted on the main looper, lets every request in flight answer, then runs the
     * callbacks they left there.
     */
    static void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next activity started from this one, past the permission request that screens make.
     */
    static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    static Intent waitForStart(Activity from, Class<? extends Activity> type) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(from)) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Wallpaper> recentPage() throws Exception {
        return JsonConverter.covertObjectToJson(WallpaperApplication.getApiInterface()
                .getRecentWallpapers(AppConstants.API_KEY, null, 0).execute().body().getData());
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
