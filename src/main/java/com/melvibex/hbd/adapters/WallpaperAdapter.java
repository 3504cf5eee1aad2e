/*
 * Binds wallpaper thumbnails into wallpaper_item cells with Glide and opens
 * SingleWallpaperActivity when one is tapped. Before starting it, the tap publishes a copy of the
 * current list and the ids from setWallpaperIds to WallpaperApplication and bumps its ad click
 * count, then passes the tapped asset id and the string true under the two resource keys.
 * updateWallpaperList replaces the list and lets DiffUtil dispatch only the changes.
 */
package com.melvibex.hbd.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvibex.hbd.R;
import com.melvibex.hbd.SingleWallpaperActivity;
import com.melvibex.hbd.WallpaperApplication;
import com.melvibex.hbd.model.Wallpaper;
import com.melvibex.hbd.utils.WallaperDiffCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of wallpaper thumbnails. A tap opens SingleWallpaperActivity on that wallpaper, with the
 * shown list to swipe through.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    private Context context;
    /**
     * A copy of the caller's list, so that updateWallpaperList can diff the old items against the
     * new ones even when the caller changed its own list in place.
     */
    private List<Wallpaper> wallpaperList;
    /**
     * Kept as given, not copied, and null until setWallpaperIds is called; the tap passes it on as
     * it is.
     */
    private List<String> wallpaperIds;

    public WallpaperAdapter(Context context, List<Wallpaper> wallpaperList) {
        this.context = context;
        this.wallpaperList = new ArrayList<>(wallpaperList);
    }

    public void setWallpaperIds(List<String> wallpaperIds) {
        this.wallpaperIds = wallpaperIds;
    }

    /**
     * Diffs against the old copy before clearing it, then dispatches after the new items are in,
     * so rebinding rows see the new list.
     */
    public void updateWallpaperList(List<Wallpaper> wallpapers) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new WallaperDiffCallback(wallpaperList, wallpapers));
        wallpaperList.clear();
        wallpaperList.addAll(wallpapers);
        diffResult.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallpaper_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(context).load(wallpaperList.get(position).getAssetThumbImage()).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copied again, so later updates to this adapter do not change the list the next
                // screen reads.
                WallpaperApplication.setWallpapers(new ArrayList<>(wallpaperList));
                WallpaperApplication.setWallpapersIDS(wallpaperIds);
                // Counts every tap, read and written through WallpaperApplication's static
                // accessors.
                WallpaperApplication.setAdClickCount(WallpaperApplication.getAdClickCount() + 1);
                // The all-wallpaper extra is the string "true", not a boolean.
                context.startActivity(new Intent(context, SingleWallpaperActivity.class)
                        .putExtra(context.getString(R.string.wallpaper_key), wallpaperList.get(position).getAssetId())
                        .putExtra(context.getString(R.string.all_wallpaper_key), String.valueOf(true)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpaperList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.wallpaper_img);
        }
    }
}
