/*
 * Feeds a ViewPager one page per Wallpaper, appended one at a time by addNextFragment, so the page
 * count is the list size. Each page is inflated on demand in instantiateItem and shows an animated
 * preloader through Glide. The wallpaper's asset image then loads over it, and the preloader is
 * hidden once that image is ready. Tapping the image passes the same asset string to the owning
 * SingleWallpaperActivity's showFullScreen. The inflated View is itself the page key, so
 * isViewFromObject compares by identity and destroyItem just detaches it.
 */
package com.melvibex.hbd.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melvibex.hbd.R;
import com.melvibex.hbd.SingleWallpaperActivity;
import com.melvibex.hbd.model.Wallpaper;

import java.util.ArrayList;
import java.util.List;

public class SingleWallpaperViewPagerAdapter extends PagerAdapter {

    /**
     * Grows only through addNextFragment, and both instantiateItem and the click handler index it
     * by page position.
     */
    private List<Wallpaper> wallpaperList = new ArrayList<>();
    LayoutInflater layoutInflater;
    private SingleWallpaperActivity context;

    public SingleWallpaperViewPagerAdapter(SingleWallpaperActivity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return wallpaperList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_single_meme, null);

        ImageView memeImageView = view.findViewById(R.id.meme_img);
        ImageView loaderImageView = view.findViewById(R.id.preloader);
        Glide.with(context).load(R.drawable.preloader).into(loaderImageView);
        // A null asset leaves only the preloader on screen, yet the click handler below still runs
        // and passes null to showFullScreen.
        if (wallpaperList.get(position).getAssetImage() != null) {
            loadImage(loaderImageView, memeImageView, wallpaperList.get(position).getAssetImage());
        }
        memeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.showFullScreen(wallpaperList.get(position).getAssetImage());
            }
        });
        container.addView(view, 0);
        return view;
    }

    private void loadImage(final ImageView loaderImageView, final ImageView imageView, String memeImage) {

        Glide.with(context).load(memeImage).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false after hiding the spinner lets Glide still set the drawable into
                // the target view.
                loaderImageView.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }


    public void addNextFragment(Wallpaper wallpaper) {
        wallpaperList.add(wallpaper);
        notifyDataSetChanged();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

}
