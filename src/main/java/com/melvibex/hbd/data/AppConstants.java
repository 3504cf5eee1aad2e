/*
 * Holds app-wide constants and builds the file path for saved images.
 */
package com.melvibex.hbd.data;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class AppConstants {
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String BASE_URL = "https://www.app-backend.example/happybrithday/";
    public static String ONESIGNAL_KEY = "YOUR_ONESIGNAL_APP_ID";
    public static final int SPACING = 10;
    public static final int SPANCOUNT = 2;
    private static final String FOLDERNAME = "Birthday Cards";
    public static final Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;
    public static final String ADMOP_OPEN_ID = "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID";

    // Saved images go to DCIM/<FOLDERNAME>/
    public static File getFile(String imageName) {
        // Logs the external storage root at error level before the path is built. Only the path is
        // built, so neither the folder nor the file is created.
        Log.e("Dexpath", Environment.getExternalStorageDirectory().getAbsolutePath());
        // For example, getFile("card.jpg") yields <DCIM>/Birthday Cards/card.jpg, with the public
        // DCIM directory resolved at call time.
        final String fullPath =
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM).toString()
                        + File.separator + FOLDERNAME + File.separator + imageName;
        return new File(fullPath);
    }
}
