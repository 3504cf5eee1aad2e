/*
 * Declares the backend's Retrofit endpoints, each a form-encoded POST whose path resolves against
 * the client's base URL and whose fields are sent as key-value pairs. Every call carries the
 * api_key. Per-device calls add device_id, and the paged wallpaper lists add a page number. All
 * endpoints except askForUpdate return the shared ResponceData envelope, while askForUpdate
 * returns Update. Each method returns an unexecuted Call, so the caller chooses whether to execute
 * or enqueue it.
 */
package com.melvibex.hbd.api;

import com.melvibex.hbd.model.ResponceData;
import com.melvibex.hbd.model.Update;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("register_device")
    Call<ResponceData> registerDevice(
            @Field("api_key") String api_key,
            @Field("device_id") String device_id
    );

    /**
     * The Java parameter meme_id is sent under the form name asset_id, and status is passed
     * through as an int.
     */
    @FormUrlEncoded
    @POST("add_to_favorite")
    Call<ResponceData> addToFavorite(
            @Field("api_key") String api_key,
            @Field("device_id") String device_id,
            @Field("asset_id") String meme_id,
            @Field("status") int status
    );

    @FormUrlEncoded
    @POST("get_wallpaper_categories")
    Call<ResponceData> getWallpaperCategories(
            @Field("api_key") String api_key
    );

    @FormUrlEncoded
    @POST("get_recent_wallpapers")
    Call<ResponceData> getRecentWallpapers(
            @Field("api_key") String api_key,
            @Field("device_id") String device_id,
            @Field("page") int page
    );

    @FormUrlEncoded
    @POST("get_popular_wallpapers")
    Call<ResponceData> getPopulerWallpapers(
            @Field("api_key") String api_key,
            @Field("device_id") String device_id,
            @Field("page") int page
    );

    @FormUrlEncoded
    @POST("get_favorite_collection")
    Call<ResponceData> getFavoriteCollection(
            @Field("api_key") String api_key,
            @Field("device_id") String device_id
    );

    @FormUrlEncoded
    @POST("get_wallpaper_by_category")
    Call<ResponceData> getWallpapersByCategory(
            @Field("api_key") String api_key,
            @Field("category_id") String category_id,
            @Field("device_id") String device_id,
            @Field("page") int page
    );

    /**
     * Unlike getWallpapersByCategory, this takes no device_id or page.
     */
    @FormUrlEncoded
    @POST("get_wallpaper_ids_list_by_category")
    Call<ResponceData> getWallpaperIdsbyCategory(
            @Field("api_key") String api_key,
            @Field("category_id") String category_id
    );

    @FormUrlEncoded
    @POST("get_recent_wallpapers_ids")
    Call<ResponceData> getRecentWallpaperIds(
            @Field("api_key") String api_key
    );

    @FormUrlEncoded
    @POST("get_popular_wallpapers_ids")
    Call<ResponceData> getPopularMemeIds(
            @Field("api_key") String api_key
    );


    @FormUrlEncoded
    @POST("get_settings")
    Call<ResponceData> getNotificationSetting(
            @Field("api_key") String api_key,
            @Field("device_id") String device_id
    );

    /**
     * The settings value is sent as one string field, and its format is left to the caller.
     */
    @FormUrlEncoded
    @POST("settings")
    Call<ResponceData> setNotificationSetting(
            @Field("api_key") String api_key,
            @Field("device_id") String device_id,
            @Field("settings") String settings
    );

    @FormUrlEncoded
    @POST("update")
    Call<Update> askForUpdate(
            @Field("api_key") String api_key
    );

}
