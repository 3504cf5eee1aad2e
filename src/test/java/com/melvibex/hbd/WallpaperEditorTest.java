/*
 * Runs WallpaperEditor under Robolectric. Before each test a 480x800 image is written where the
 * viewer saves, and the editor is started with it as a FileProvider content URI in the img_uri
 * extra. Each test taps rows in the Scrollable, Fixed or Others tab fragments, then checks one of
 * three results: the size of the bitmap the shadow WallpaperManager received after Set, the
 * drawables and text colours that mark the selected row, or the ATTACH_DATA intent handed to
 * another app.
 */
package com.melvibex.hbd;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvibex.hbd.data.AppConstants;
import com.melvibex.hbd.fragments.wallpaperutils.Fixed;
import com.melvibex.hbd.fragments.wallpaperutils.Others;
import com.melvibex.hbd.fragments.wallpaperutils.Scrollable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WallpaperEditorTest extends Host {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The content URI string that was handed to the editor, kept so the intent the Others tab
     * sends can be compared against it.
     */
    private String uri;
    private WallpaperEditor editor;

    /**
     * A 480x800 wallpaper saved by the viewer, handed over as the viewer does.
     */
    @Before
    public void savedWallpaper() throws Exception {
        File file = AppConstants.getFile("saved.jpg");
        // The parent folder may not exist yet, and the output stream cannot open the file without
        // it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written in the app's own image format at quality 90; only the 480x800 size matters
            // to these tests, not the pixels.
            Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888).compress(AppConstants.mFormat, 90, out);
        }
        // The authority must match a provider the app declares, otherwise getUriForFile throws
        // IllegalArgumentException.
        uri = FileProvider.getUriForFile(app, "com.melvibex.hbd.fileprovider", file).toString();
        editor = Robolectric.buildActivity(WallpaperEditor.class, new Intent(app, WallpaperEditor.class).putExtra("img_uri", uri)).setup().get();
    }

    private void tap(Class<? extends Fragment> tab, int row) {
        // Looks up the tab's fragment in the editor and clicks the row with that id inside its
        // view.
        click(fragment(editor, tab).getView().findViewById(row));
    }

    /**
     * Presses Set, expects the confirming toast, and returns the width and height of the system
     * wallpaper the shadow recorded.
     */
    private int[] set() {
        click(editor.findViewById(R.id.set));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        return new int[]{wallpaper.getWidth(), wallpaper.getHeight()};
    }

    private static int drawable(ImageView view) {
        // The resource id the drawable was created from, so selected and plain states are compared
        // by resource rather than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachModeSetsAWallpaperOfTheSizeItGives() {
        DisplayMetrics screen = new DisplayMetrics();
        // Real metrics give the full screen size, the size the expected wallpaper dimensions are
        // based on.
        editor.getWindowManager().getDefaultDisplay().getRealMetrics(screen);
        int width = screen.widthPixels;
        int height = screen.heightPixels;
        // standard, the mode on open: two screens wide so that it scrolls
        assertEquals(2 * width + "x" + height, size(set()));
        tap(Scrollable.class, R.id.lay_2);
        // The entire row scales the image to screen height and keeps its 5:3 ratio; with a height
        // of 1920 that gives 480*1920/800 = 1152 wide, and multiplying before dividing keeps the
        // integer result exact.
        assertEquals(480 * height / 800 + "x" + height, size(set()));
        tap(Scrollable.class, R.id.lay_3);
        // The free row leaves the image at its own 480x800.
        assertEquals("480x800", size(set()));
        tap(Fixed.class, R.id.lay_1);
        // The first Fixed row fills exactly one screen, unlike standard, which is two screens
        // wide.
        assertEquals(width + "x" + height, size(set()));
        tap(Fixed.class, R.id.lay_3);
        assertEquals("480x800", size(set()));
    }

    private static String size(int[] size) {
        // Joined as "WxH", so a failed assert shows both sides of the size at once.
        return size[0] + "x" + size[1];
    }

    @Test
    public void theTappedRowLooksSelectedAndTheOthersPlain() {
        android.view.View scrollable = fragment(editor, Scrollable.class).getView();
        // On open, standard is the selected row of the Scrollable tab.
        assertEquals(R.drawable.standard_selected, drawable(scrollable.findViewById(R.id.standard_img)));
        tap(Scrollable.class, R.id.lay_2);
        assertEquals(R.drawable.entire_selected, drawable(scrollable.findViewById(R.id.entire_img)));
        // Selecting one row resets the other rows' images and text colours to their plain look.
        assertEquals(R.drawable.standard, drawable(scrollable.findViewById(R.id.standard_img)));
        assertEquals(R.drawable.free, drawable(scrollable.findViewById(R.id.free_img)));
        assertEquals(app.getColor(R.color.colorPrimaryDark), ((TextView) scrollable.findViewById(R.id.entire_txt)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.text_not_selected), ((TextView) scrollable.findViewById(R.id.standard_txt)).getCurrentTextColor());
        tap(Fixed.class, R.id.lay_3);
        // Rows in the Fixed tab follow the same selected and plain rule.
        assertEquals(R.drawable.free_selected, drawable(fragment(editor, Fixed.class).getView().findViewById(R.id.free_2_img)));
        assertEquals(R.drawable.standard, drawable(fragment(editor, Fixed.class).getView().findViewById(R.id.fit_2_img)));
    }

    @Test
    public void otherAppsListsTheAppsThatTakeTheImageAndHandsItToTheTappedOne() throws Exception {
        ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.SetAs");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_ATTACH_DATA);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, filter);

        ((ViewPager) editor.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Page 2 is the Others tab; its fragment may not exist until the pager moves there, hence
        // the wait.
        waitFor(() -> fragment(editor, Others.class) != null);
        RecyclerView apps = fragment(editor, Others.class).getView().findViewById(R.id.app_list);
        assertEquals(1, apps.getAdapter().getItemCount());
        // A view holder exists only after the list has been laid out, so the click waits for it.
        waitFor(() -> apps.findViewHolderForAdapterPosition(0) != null);
        click(apps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon_app));
        Intent handed = nextStarted(editor);
        assertEquals(Intent.ACTION_ATTACH_DATA, handed.getAction());
        assertEquals("org.example.gallery", handed.getPackage());
        // The intent is aimed at the tapped app's package and carries the same content URI the
        // editor received.
        assertEquals(uri, handed.getDataString());
    }
}
