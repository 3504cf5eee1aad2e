/*
 * Tells RecyclerView's DiffUtil how two lists of wallpaper categories differ: rows are matched by
 * category id and redrawn only when the name changes.
 */
package com.melvibex.hbd.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.melvibex.hbd.model.WallpaperCategory;

import java.util.List;

/**
 * Holds both category lists by reference. Mutating either list after construction changes the diff
 * results.
 */
public class CategoryDiffCallback extends DiffUtil.Callback {

    private final List<WallpaperCategory> mOldCategoryList;
    private final List<WallpaperCategory> mNewCategoryList;

    public CategoryDiffCallback(List<WallpaperCategory> mOldMemeList, List<WallpaperCategory> mNewMemeList) {
        this.mOldCategoryList = mOldMemeList;
        this.mNewCategoryList = mNewMemeList;
    }

    @Override
    public int getOldListSize() {
        return mOldCategoryList.size();
    }

    @Override
    public int getNewListSize() {
    return mNewCategoryList.size(); }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the category id, so a renamed category with the same id counts as the same
        // item and is updated in place, not removed and inserted.
        return mOldCategoryList.get(oldItemPosition).getCategoryId().equals(mNewCategoryList.get(newItemPosition).getCategoryId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final WallpaperCategory oldCategory = mOldCategoryList.get(oldItemPosition);
        final WallpaperCategory newCategory = mNewCategoryList.get(newItemPosition);
        // Only the name is compared; changes to any other WallpaperCategory field are not reported
        // and those rows are not rebound.
        return oldCategory.getCategoryName().equals(newCategory.getCategoryName());
    }
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The default implementation returns null, so changed rows are rebound in full without a
        // partial payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
