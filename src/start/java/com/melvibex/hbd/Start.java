package com.melvibex.hbd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.melvibex.hbd.backend.Backend;
import com.melvibex.hbd.notification.MyFirebaseMessagingService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with Robolectric as the host: the backend stand-in on 127.0.0.1,
 * the launcher activity from the manifest, a push token handed over as the push service does. It
 * saves a PNG of each screen shown under target/. Not part of the test suite: run it with
 * mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend(new File("stubs/backend/data"));
        System.setProperty("hbd.base_url", backend.getBaseUrl());
        System.out.println("backend stand-in at " + backend.getBaseUrl());
    }

    @Test
    public void start() throws Exception {
        // What the lifecycle-process provider does when Android starts the process
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        show(splash, 1);

        // The push service hands the app its token, as on a first run
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("device-" + System.currentTimeMillis());
        // The permission request is the host's dialog; the start waits for what the splash opens
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            run(50);
            next = Host.nextStarted(splash);
        }
        if (next == null) {
            show(splash, 2);
            fail("the splash opened nothing within 15 s");
        }
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView list = shown.findViewById(R.id.memes_list);
        for (int i = 0; list != null && i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            run(50);
        }
        run(2000);
        show(shown, 2);
        backend.stop();
    }

    /**
     * Runs the main looper for about the given time, as the device would while waiting.
     */
    private static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void show(Activity activity, int step) throws Exception {
        run(200);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-" + step + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("in front: " + activity.getClass().getSimpleName() + " (" + png + ")");
    }
}
