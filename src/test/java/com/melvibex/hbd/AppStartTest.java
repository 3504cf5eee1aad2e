/*
 * Checks the app's start on Robolectric through Host. The manifest's application class must set up
 * its API client and storage and name SplashActivity as the launcher. The API must read the first
 * page of recent wallpapers from the backend. Moving the process lifecycle from stopped to started
 * must make the app-open ad manager write to the log.
 */
package com.melvibex.hbd;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.melvibex.hbd.model.Wallpaper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends Host {

    @Test
    public void applicationAndLauncherActivityComeUpFromTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WallpaperApplication);
        assertNotNull(WallpaperApplication.getApiInterface());
        assertNotNull(WallpaperApplication.getDataStorage());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(SplashActivity.class, launch).setup().get().findViewById(R.id.lay));
    }

    @Test
    public void clientReadsAPageOfRecentWallpapersFromTheBackend() throws Exception {
        List<Wallpaper> page = recentPage();
        // Page 0 holds 20 wallpapers and starts with asset 25. Its image address is built on the
        // backend base URL, so the client follows the hbd.base_url that Host sets.
        assertEquals(20, page.size());
        assertEquals("25", page.get(0).getAssetId());
        assertEquals(backend.getBaseUrl() + "wallpapers/cake-25.jpg", page.get(0).getAssetImage());
    }

    @Test
    public void comingToTheForegroundAsksForAnAppOpenAd() throws Exception {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Sending ON_STOP first makes the following ON_START a real move to the foreground.
        // Clearing the log between the two means only messages from that start count.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        ShadowLog.clear();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // the stand-in never fills, so the manager's request ends in its failure callback
        waitFor(() -> !ShadowLog.getLogsForTag("AppOpenManager").isEmpty());
    }
}
