/*
 * Exercises BasicImageDownloader through its two listener interfaces. Every callback, whether
 * error or success, appends one entry to a shared results list. download() clears that list,
 * starts a download and waits until exactly one entry has arrived. The tests then compare the
 * entries with an error code, a Bitmap or the saved File.
 */
package com.melvibex.hbd;

import android.graphics.Bitmap;

import com.melvibex.hbd.BasicImageDownloader.ImageError;
import com.melvibex.hbd.data.AppConstants;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// real decoding, which tells an image from other bytes
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BasicImageDownloaderTest extends Host {

    /**
     * Holds error codes, bitmaps and files in callback order. writeToDisk results pile up across
     * calls, since only download() clears the list.
     */
    private final List<Object> results = new ArrayList<>();

    private final BasicImageDownloader downloader = new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
        @Override
        public void onError(ImageError error) {
            results.add(error.getErrorCode());
        }

        @Override
        public void onProgressChange(int percent) {
        }

        @Override
        public void onComplete(Bitmap result, Boolean share, int wallPos, Boolean setWallpaper) {
            results.add(result);
        }
    });

    private final BasicImageDownloader.OnBitmapSaveListener saveListener = new BasicImageDownloader.OnBitmapSaveListener() {
        @Override
        public void onBitmapSaved(Boolean share, File mediaFile, int wallPos, Boolean setWallpaper) {
            results.add(mediaFile);
        }

        @Override
        public void onBitmapSaveError(ImageError error) {
            results.add(error.getErrorCode());
        }
    };

    private Object download(String url) throws Exception {
        results.clear();
        downloader.download(url, true, false, 0, false);
        waitFor(() -> results.size() == 1);
        return results.get(0);
    }

    @Test
    public void anAddressWithNoImageEndsInAnError() throws Exception {
        // An unreachable address and a missing file both end in the general error. A reply that is
        // not an image fails at decoding, which needs the native graphics mode set on the class.
        assertEquals(ImageError.ERROR_GENERAL_EXCEPTION, download(OFFLINE + "wallpapers/cake-25.jpg"));
        assertEquals(ImageError.ERROR_GENERAL_EXCEPTION, download(backend.getBaseUrl() + "wallpapers/none.jpg"));
        assertEquals(ImageError.ERROR_DECODE_FAILED, download(backend.getBaseUrl() + "update"));
        assertTrue(download(backend.getBaseUrl() + "wallpapers/cake-25.jpg") instanceof Bitmap);
    }

    @Test
    public void writeToDiskReportsAFolderItCannotMakeAndAFileItMustKeep() throws Exception {
        Bitmap image = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        File file = AppConstants.getFile("kept.jpg");
        BasicImageDownloader.writeToDisk(file, image, saveListener, AppConstants.mFormat, true, false, 0, false);
        assertEquals(file, results.get(0));
        // The first write, with the fifth argument true, saved the file. Writing the same file
        // again with that argument false is refused as an existing file.
        BasicImageDownloader.writeToDisk(file, image, saveListener, AppConstants.mFormat, false, false, 0, false);
        assertEquals(ImageError.ERROR_FILE_EXISTS, results.get(1));
        // a file stands where the folder should be made
        BasicImageDownloader.writeToDisk(new File(file, "sub/a.jpg"), image, saveListener, AppConstants.mFormat, true, false, 0, false);
        // Making a folder under an existing file fails, and writeToDisk reports that as a
        // permission error.
        assertEquals(ImageError.ERROR_PERMISSION_DENIED, results.get(2));
    }
}
