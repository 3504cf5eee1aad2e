/*
 * Drives SingleWallpaperActivity on the first page of recent wallpapers. The setup hands this page
 * to WallpaperApplication as Home would, with the ad click count at zero and a registered device
 * token. viewer() opens the screen on one asset id with the all-wallpapers extra, so the pager
 * works over that shared list. The tests wait on the main looper for network and disk work, and
 * find saved files through AppConstants.getFile.
 */
package com.melvibex.hbd;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melvibex.hbd.data.AppConstants;
import com.melvibex.hbd.model.Wallpaper;
import com.melvibex.hbd.utils.JsonConverter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SingleWallpaperActivityTest extends Host {

    /**
     * Page 0 as the API returns it, kept so that saved() can name the file for a given position.
     */
    private List<Wallpaper> wallpapers;

    @Before
    public void listShownOnHome() throws Exception {
        wallpapers = recentPage();
        WallpaperApplication.setWallpapers(wallpapers);
        WallpaperApplication.setAdClickCount(0);
        WallpaperApplication.getDataStorage().setRegisteredDeviceToken("viewer-device");
        // no Play Store here: the review request fails at once, as on such a device
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
    }

    private static SingleWallpaperActivity viewer(String assetId) {
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(SingleWallpaperActivity.class, new Intent(app, SingleWallpaperActivity.class)
                .putExtra(app.getString(R.string.wallpaper_key), assetId)
                .putExtra(app.getString(R.string.all_wallpaper_key), "true")).setup().get();
    }

    private static int favIcon(SingleWallpaperActivity viewer) {
        // The heart's state is read from the resource id its drawable was created from.
        return shadowOf(((ImageView) viewer.findViewById(R.id.fav_icon)).getDrawable()).getCreatedFromResId();
    }

    private File saved(int position) {
        // A saved file takes the asset's image name with each hyphen turned into an underscore, in
        // the folder AppConstants.getFile resolves.
        return AppConstants.getFile(wallpapers.get(position).getAssetImageName().replace('-', '_'));
    }

    @Test
    public void opensOnTheTappedWallpaperSwipesAndTogglesFullScreen() throws Exception {
        SingleWallpaperActivity viewer = viewer("23");
        ViewPager pager = viewer.findViewById(R.id.view_pager_memes);
        assertEquals(20, pager.getAdapter().getCount());
        // Asset 23 is third on a page that starts 25, 24, so the pager opens at item 2.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(R.drawable.fav_single, favIcon(viewer));
        // Once the review manager exists, the review request has already failed, because the setup
        // declared review binding unbindable, so no review info is kept.
        waitFor(() -> viewer.manager != null);
        assertNull(viewer.reviewInfo);

        // The pager's first child serves as the page to tap. Each tap toggles the bottom sheet
        // together with the full-screen window flag.
        View page = pager.getChildAt(0).findViewById(R.id.meme_img);
        click(page);
        assertEquals(View.GONE, viewer.findViewById(R.id.bottom_sheet).getVisibility());
        assertTrue((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        click(page);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.bottom_sheet).getVisibility());
    }

    @Test
    public void withAnAdClickTheInterstitialFailsAndThePagerFills() throws Exception {
        // With an ad click count of one, the viewer tries an interstitial, which never loads. The
        // layout must still show and the pager fill.
        WallpaperApplication.setAdClickCount(1);
        SingleWallpaperActivity viewer = viewer("25");
        ViewPager pager = viewer.findViewById(R.id.view_pager_memes);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 20);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.lay).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.progrees_bar).getVisibility());
    }

    @Test
    public void favouriteTogglesTheHeartAndTheServerFlagOrSaysOffline() throws Exception {
        SingleWallpaperActivity viewer = viewer("25");
        click(viewer.findViewById(R.id.favorite));
        // The heart turns filled only after the server answers. The favourite collection for the
        // registered token then starts with asset 25.
        waitFor(() -> favIcon(viewer) == R.drawable.ic_favorite_black_24dp);
        List<Wallpaper> favorites = JsonConverter.covertObjectToJson(WallpaperApplication.getApiInterface()
                .getFavoriteCollection(AppConstants.API_KEY, "viewer-device").execute().body().getData());
        assertEquals("25", favorites.get(0).getAssetId());
        waitFor(() -> true);
        click(viewer.findViewById(R.id.favorite));
        waitFor(() -> favIcon(viewer) == R.drawable.ic_favorite_border_black_24dp);
        // Tapping again clears the flag, which reads back as 0 on the first recent item, asset 25.
        assertEquals(0, recentPage().get(0).isFavorite());

        ConnectivityManager connectivity = (ConnectivityManager) viewer.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the viewer shows an offline snackbar instead of calling the
        // server. The text is checked right after the click.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SingleWallpaperActivity offline = viewer("25");
        click(offline.findViewById(R.id.favorite));
        assertEquals("You are offline!", ((TextView) offline.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void downloadSavesTheImageWithProgressAndCancelStopsIt() throws Exception {
        SingleWallpaperActivity viewer = viewer("24");
        viewer.findViewById(R.id.download).performClick();
        // No idle follows this first click, so the progress dialog is still showing. Its cancel
        // button stops the download before any file is written.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(ProgressDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(saved(1).exists());
        waitFor(() -> true);

        click(viewer.findViewById(R.id.download));
        // The second download, run through the looper, completes. Position 1's file lands in
        // DCIM/Birthday Cards and decodes at 480 pixels wide.
        waitFor(() -> saved(1).exists() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(saved(1).getParentFile(), new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DCIM), "Birthday Cards"));
        Bitmap image = BitmapFactory.decodeFile(saved(1).getPath());
        assertEquals(480, image.getWidth());
    }

    @Test
    public void shareOffersTheSavedFileThroughTheFileProvider() throws Exception {
        SingleWallpaperActivity viewer = viewer("22");
        click(viewer.findViewById(R.id.share));
        Intent[] chooser = new Intent[1];
        // Share starts a chooser. Its wrapped send intent carries a file provider URI for asset
        // 22's saved file, at position 3.
        waitFor(() -> (chooser[0] = nextStarted(viewer)) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.melvibex.hbd.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/DCIM/Birthday Cards/" + saved(3).getName()));
        assertTrue(saved(3).exists());
    }

    @Test
    public void setSavesTheImageAndOpensTheEditorOnIt() throws Exception {
        SingleWallpaperActivity viewer = viewer("21");
        click(viewer.findViewById(R.id.set));
        // Set saves asset 21, at position 4, before starting the editor, which loads that file at
        // its full 480-pixel width.
        Intent editor = waitForStart(viewer, WallpaperEditor.class);
        assertTrue(saved(4).exists());
        WallpaperEditor opened = Robolectric.buildActivity(WallpaperEditor.class, editor).setup().get();
        assertEquals(480, ((android.graphics.drawable.BitmapDrawable) ((ImageView) opened.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void backReturnsToTheHomeScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        SingleWallpaperActivity viewer = viewer("25");
        // With a home activity created, back only finishes the viewer and starts nothing.
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        assertNull(nextStarted(viewer));
        home.finish();
        SingleWallpaperActivity again = viewer("25");
        // With home finished, the layout's back button starts HomeActivity.
        click(again.findViewById(R.id.back));
        assertEquals(HomeActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
