/*
 * Turns a loosely typed object, such as a list of maps parsed from a response, into typed
 * Wallpaper or WallpaperCategory lists by converting it to JSON and back.
 */
package com.melvibex.hbd.utils;

import android.util.JsonReader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvibex.hbd.model.Wallpaper;
import com.melvibex.hbd.model.WallpaperCategory;

import java.io.StringReader;
import java.util.List;

public class JsonConverter {
    public static List<Wallpaper> covertObjectToJson(Object modelList) {
        String json = modelList.toString();
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        Gson gson = new Gson();
        // Gson writes the object as JSON and parses it back with the generic list type, so
        // matching keys fill the fields of each Wallpaper.
        return gson.fromJson(new Gson().toJson(modelList), new TypeToken<List<Wallpaper>>() {
        }.getType());
    }

    public static List<WallpaperCategory> covertObjectToJsonCategory(Object modelList) {
        Gson gson = new Gson();
        return gson.fromJson(new Gson().toJson(modelList), new TypeToken<List<WallpaperCategory>>() {
        }.getType());
    }
}
