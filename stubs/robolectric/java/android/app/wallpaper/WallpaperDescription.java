/*
 * Stand-in for a class of Android 16 (stubs/robolectric), for the host only. Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its members, and SDK 35's android-all lacks it, so without it
 * WallpaperManager can't load under Robolectric. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
