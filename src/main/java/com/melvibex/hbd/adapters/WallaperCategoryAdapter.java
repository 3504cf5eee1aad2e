/*
 * Binds a list of WallpaperCategory items to category_item cells, loading each image with Glide
 * from the category's directory path and file name and showing its name. updateMemeListItems swaps
 * in a new list and lets DiffUtil animate only the rows that changed.
 */
package com.melvibex.hbd.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvibex.hbd.R;
import com.melvibex.hbd.model.WallpaperCategory;
import com.melvibex.hbd.utils.CategoryDiffCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of categories, each with its image and name.
 */
public class WallaperCategoryAdapter extends RecyclerView.Adapter<WallaperCategoryAdapter.ViewHolder> {

    private Context context;
    /**
     * A copy of the caller's list, so that updateMemeListItems can diff against it.
     */
    private List<WallpaperCategory> categoryList;

    public WallaperCategoryAdapter(Context context, List<WallpaperCategory> categoryList) {
        this.context = context;
        this.categoryList = new ArrayList<>(categoryList);
    }

    /**
     * The diff must run against the old copy before it is cleared, and the updates are dispatched
     * only after the new items are in place, so rebinding rows read the new list.
     */
    public void updateMemeListItems(List<WallpaperCategory> categories) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CategoryDiffCallback(categoryList, categories));
        categoryList.clear();
        categoryList.addAll(categories);
        diffResult.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WallpaperCategory category = categoryList.get(position);
        // Path and name are joined without a separator, so the directory path must end with one.
        Glide.with(context).load(category.getCategoryDirPath() + category.getCategoryImageName()).into(holder.imageView);
        holder.textView.setText(category.getCategoryName());
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once here and reused on every bind.
            imageView = itemView.findViewById(R.id.category_img);
            textView = itemView.findViewById(R.id.category_name);
        }
    }
}
