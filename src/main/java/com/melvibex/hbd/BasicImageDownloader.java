/*
 * Fetches an image URL on a background thread, buffers the whole body in memory, decodes it into a
 * Bitmap and reports progress, the bitmap or an ImageError to the OnImageLoaderListener on the
 * main thread. Each download call starts a new AsyncTask and keeps it in mCurrentTask, which
 * cancleDownload cancels. The share, wallPos and setWallpaper arguments are not used here; they
 * ride along to onComplete, and writeToDisk hands the same three to OnBitmapSaveListener, so a
 * caller can carry them from the download through to the save. ImageError carries the failure
 * message together with one of its code constants.
 */
package com.melvibex.hbd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image at a time off the main thread and reports progress and the decoded bitmap
 * back on the main thread; writeToDisk saves a bitmap as a file.
 */
public class BasicImageDownloader {

    private OnImageLoaderListener mImageLoaderListener;
    /**
     * Holds only the most recent task: each download call replaces it, so cancleDownload reaches
     * only the last one started.
     */
    private AsyncTask<Void, Integer, Bitmap> mCurrentTask;

    public BasicImageDownloader(@NonNull OnImageLoaderListener listener) {
        this.mImageLoaderListener = listener;
    }

    public interface OnImageLoaderListener {
        void onError(ImageError error);

        void onProgressChange(int percent);

        void onComplete(Bitmap result, Boolean share, int wallPos, Boolean setWallpaper);
    }

    public interface OnBitmapSaveListener {
        void onBitmapSaved(Boolean share, File mediaFile, int wallPos, Boolean setWallpaper);

        void onBitmapSaveError(ImageError error);
    }

    @SuppressWarnings("StaticFieldLeak")
    public void download(@NonNull final String imageUrl, final boolean displayProgress, final Boolean share,
                         final int wallPos, final Boolean setWallpaper) {
        mCurrentTask = new AsyncTask<Void, Integer, Bitmap>() {
            // Written on the background thread just before doInBackground returns null, then read
            // in onPostExecute; AsyncTask makes fields set in doInBackground visible to its
            // main-thread callbacks.
            private ImageError error;

            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    int length = connection.getContentLength();
                    InputStream is = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    // isCancelled is checked after each read, so a cancel stops the copy at the
                    // next chunk; the partial bytes still go to decoding, but a cancelled task
                    // never reaches onPostExecute.
                    while ((read = is.read(buffer)) != -1 && !isCancelled()) {
                        out.write(buffer, 0, read);
                        // Without a content length there is no percentage to show
                        if (displayProgress && length > 0) {
                            // Percent of bytes received so far, in integer math: 8192 of 32768
                            // bytes gives 8192 * 100 / 32768 = 25.
                            publishProgress(out.size() * 100 / length);
                        }
                    }
                    is.close();
                    connection.disconnect();
                    // decodeByteArray returns null rather than throwing when the bytes are not an
                    // image, hence the check below.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
                    if (bitmap == null) {
                        error = new ImageError("downloaded file could not be decoded as bitmap")
                                .setErrorCode(ImageError.ERROR_DECODE_FAILED);
                    }
                    return bitmap;
                } catch (Exception e) {
                    // A cancelled task reports through onCancelled instead
                    error = new ImageError("download failed: " + e.getMessage()).setErrorCode(ImageError.ERROR_GENERAL_EXCEPTION);
                    return null;
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Runs on the main thread; only the first value of each publishProgress call is
                // passed on.
                mImageLoaderListener.onProgressChange(values[0]);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // A null result means doInBackground stored an ImageError first, either from the
                // decode check or from the catch.
                if (result == null) {
                    mImageLoaderListener.onError(error);
                } else {
                    mImageLoaderListener.onComplete(result, share, wallPos, setWallpaper);
                }
            }

            @Override
            protected void onCancelled() {
                // Runs in place of onPostExecute for a cancelled task, so the listener hears about
                // it once, as ERROR_CANCELLED, whatever doInBackground returned.
                mImageLoaderListener.onError(new ImageError("downloading cancelled").setErrorCode(ImageError.ERROR_CANCELLED));
            }
        };
        // The thread pool lets several downloads run at once instead of queueing one after another
        // on AsyncTask's serial executor.
        mCurrentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancleDownload() {
        if (mCurrentTask != null) {
            mCurrentTask.cancel(true);
        }
    }

    /**
     * Creates the folder if needed and writes the bitmap there in the given format. An existing
     * file is replaced only when shouldOverwrite is true.
     */
    public static void writeToDisk(@NonNull File imageFile, @NonNull Bitmap image, @NonNull OnBitmapSaveListener listener,
                                   @NonNull Bitmap.CompressFormat format, boolean shouldOverwrite,
                                   Boolean share, int wallPos, Boolean setWallpaper) {
        // Works on the caller's thread and calls the listener before returning: each failure calls
        // onBitmapSaveError once and returns, so onBitmapSaved is reached only after a write with
        // no exception.
        if (imageFile.exists() && !shouldOverwrite) {
            listener.onBitmapSaveError(new ImageError("file already exists, write operation cancelled")
                    .setErrorCode(ImageError.ERROR_FILE_EXISTS));
            return;
        }
        File parent = imageFile.getParentFile();
        // A failed mkdirs is reported as ERROR_PERMISSION_DENIED, whatever the actual cause.
        if (!parent.exists() && !parent.mkdirs()) {
            listener.onBitmapSaveError(new ImageError("could not create parent directory")
                    .setErrorCode(ImageError.ERROR_PERMISSION_DENIED));
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            // Quality 100 is the highest for lossy formats; PNG ignores the value.
            image.compress(format, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            listener.onBitmapSaveError(new ImageError(e.getMessage()).setErrorCode(ImageError.ERROR_GENERAL_EXCEPTION));
            return;
        }
        listener.onBitmapSaved(share, imageFile, wallPos, setWallpaper);
    }

    /**
     * A Throwable, so it carries a message and a stack trace; the code is set separately through
     * setErrorCode, which returns this so creation and code fit in one expression. Without that
     * call getErrorCode returns 0, which matches none of the constants.
     */
    public static final class ImageError extends Throwable {

        public static final int ERROR_GENERAL_EXCEPTION = -1;
        public static final int ERROR_DECODE_FAILED = 1;
        public static final int ERROR_CANCELLED = 2;
        public static final int ERROR_FILE_EXISTS = 3;
        public static final int ERROR_PERMISSION_DENIED = 4;

        private int errorCode;

        public ImageError(@NonNull String message) {
            super(message);
        }

        public ImageError setErrorCode(int code) {
            this.errorCode = code;
            return this;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
