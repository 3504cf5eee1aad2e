/*
 * Decodes the image behind the content URI in the img_uri extra, shows it, and on the set button
 * turns it into the system wallpaper in the current crop mode. The mode starts as STANDARD and
 * changes only through the public setters; setWallpaper reads it at tap time, scales or crops the
 * bitmap to the screen's real size and hands it to WallpaperManager. The Others tab receives the
 * same URI string under the key uri.
 */
package com.melvibex.hbd;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvibex.hbd.adapters.TabsPagerAdapter;
import com.melvibex.hbd.fragments.wallpaperutils.Fixed;
import com.melvibex.hbd.fragments.wallpaperutils.Others;
import com.melvibex.hbd.fragments.wallpaperutils.Scrollable;

import java.io.IOException;

/**
 * Sets the image given as a content URI string in "img_uri" as the wallpaper. The Scrollable and
 * Fixed tabs choose how it is cropped; Other apps hands it to another app.
 */
public class WallpaperEditor extends AppCompatActivity {

    // How the image becomes the wallpaper
    private static final int STANDARD = 0;
    private static final int ENTIRE = 1;
    private static final int FIT = 2;
    private static final int FREE = 3;

    private int mode = STANDARD;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_editor);
        String uri = getIntent().getStringExtra("img_uri");
        try {
            // The whole image is decoded at full size; an IOException, such as a missing file,
            // shows a toast and finishes, and the return keeps the rest of onCreate from running.
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.parse(uri)));
        } catch (IOException e) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.image)).setImageBitmap(bitmap);

        Others others = new Others();
        Bundle arguments = new Bundle();
        arguments.putString("uri", uri);
        others.setArguments(arguments);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new Scrollable(), new Fixed(), others},
                new String[]{"Scrollable", "Fixed", "Other apps"}));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWallpaper();
            }
        });
    }

    public void setStandardCrop() {
        mode = STANDARD;
    }

    public void setEntireCrop() {
        mode = ENTIRE;
    }

    /**
     * setFreeCrop and setFreeFix both select FREE, which uses the decoded bitmap unscaled.
     */
    public void setFreeCrop() {
        mode = FREE;
    }

    public void setFitFix() {
        mode = FIT;
    }

    public void setFreeFix() {
        mode = FREE;
    }

    private void setWallpaper() {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics gives the full display size, system bars included.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Bitmap wallpaper;
        // ThumbnailUtils.extractThumbnail scales and center-crops to exactly the requested size,
        // so a 1080 by 2340 screen gives 2160 by 2340 for STANDARD and 1080 by 2340 for FIT.
        switch (mode) {
            case STANDARD:
                // Two screens wide, so it scrolls with the home screens
                wallpaper = ThumbnailUtils.extractThumbnail(bitmap, 2 * width, height);
                break;
            case ENTIRE:
                // The whole image at screen height, scrolling across its whole width
                wallpaper = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * height / bitmap.getHeight(), height, true);
                break;
            case FIT:
                wallpaper = ThumbnailUtils.extractThumbnail(bitmap, width, height);
                break;
            default:
                wallpaper = bitmap;
                break;
        }
        try {
            // setBitmap can throw IOException, which only shows a toast; the activity stays open
            // either way.
            WallpaperManager.getInstance(this).setBitmap(wallpaper);
            Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not set wallpaper", Toast.LENGTH_LONG).show();
        }
    }
}
