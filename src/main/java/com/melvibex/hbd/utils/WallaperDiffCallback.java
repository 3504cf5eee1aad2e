/*
 * Tells RecyclerView's DiffUtil how two wallpaper lists differ: items are matched by asset id and
 * redrawn only when the image name changes.
 */
package com.melvibex.hbd.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.melvibex.hbd.model.Wallpaper;

import java.util.List;

public class WallaperDiffCallback extends DiffUtil.Callback {

    /**
     * Both lists are kept by reference, so changing either after construction changes the diff
     * results.
     */
    private final List<Wallpaper> mOldWallpaperList;
    private final List<Wallpaper> mNewWallpaperList;

    public WallaperDiffCallback(List<Wallpaper> mOldMemeList, List<Wallpaper> mNewMemeList) {
        this.mOldWallpaperList = mOldMemeList;
        this.mNewWallpaperList = mNewMemeList;
    }

    @Override
    public int getOldListSize() {
        return mOldWallpaperList.size();
    }

    @Override
    public int getNewListSize() {
    return mNewWallpaperList.size(); }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the asset id, so an entry whose image changes but whose id stays the same is
        // updated in place.
        return mOldWallpaperList.get(oldItemPosition).getAssetId().equals(mNewWallpaperList.get(newItemPosition).getAssetId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final Wallpaper oldWall = mOldWallpaperList.get(oldItemPosition);
        final Wallpaper newWall = mNewWallpaperList.get(newItemPosition);
        // Only the image name is compared; other Wallpaper fields can change without the row being
        // rebound.
        return oldWall.getAssetImageName().equals(newWall.getAssetImageName());
    }
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Returns the default null payload, so changed rows are rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
