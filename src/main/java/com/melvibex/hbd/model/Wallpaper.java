/*
 * Gson model of a single wallpaper asset, with JSON keys mapped to fields by SerializedName. After
 * parsing, only the favorite flag and a local File can be changed, through their setters.
 */
package com.melvibex.hbd.model;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class Wallpaper {

    /**
     * Stored as an int rather than a boolean, and returned as an int by isFavorite.
     */
    @SerializedName("is_favorite")
    private int isFavorite;
    @SerializedName("asset_id")
    private String assetId;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("asset_image_name")
    private String assetImageName;
    @SerializedName("asset_dir_path")
    private String assetDirPath;
    @SerializedName("views")
    private String views;
    @SerializedName("created_date")
    private String createdDate;
    @SerializedName("asset_image")
    private String assetImage;
    @SerializedName("asset_thumb_image")
    private String assetThumbImage;



    public int isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getAssetId() {

        return assetId;
    }

    public String getCategoryId() {
        return categoryId;
    }



    public String getAssetImageName() {
        return assetImageName;
    }

    public String getAssetDirPath() {
        return assetDirPath;
    }

    public String getViews() {
        return views;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getAssetImage() {
        return assetImage;
    }

    public String getAssetThumbImage() {
        return assetThumbImage;
    }

    /**
     * This field has no SerializedName, so Gson uses the field name as its JSON key; callers set
     * it through setInternalStorageMemeImage.
     */
    private File internalStorageMemeImage;
    public void setInternalStorageMemeImage(File internalStorageMemeImage)
    {
        this.internalStorageMemeImage=internalStorageMemeImage;
    }
    public File getInternalStorageMemeImage()
    {
        return internalStorageMemeImage;
    }
}
