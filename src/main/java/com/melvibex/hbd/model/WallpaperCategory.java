/*
 * Gson model of a wallpaper category, with string fields for its id, name, image name, directory
 * path and creation date, read only through getters.
 */
package com.melvibex.hbd.model;

import com.google.gson.annotations.SerializedName;

public class WallpaperCategory {


    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("category_image_name")
    private String categoryImageName;
    @SerializedName("category_dir_path")
    private String categoryDirPath;
    @SerializedName("created_date")
    private String createdDate;



    /**
     * Gives Gson a no-argument constructor to create instances before it sets the fields by
     * reflection.
     */
    public WallpaperCategory() {


    }


    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImageName() {
        return categoryImageName;
    }

    public String getCategoryDirPath() {
        return categoryDirPath;
    }

    public String getCreatedDate() {
        return createdDate;
    }


}
