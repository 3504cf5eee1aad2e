/*
 * Stand-in for the app's backend (BASE_URL), which can't be had here (stubs/backend). It serves every
 * endpoint of ApiInterface on 127.0.0.1 from data/backend.json beside it: form fields in,
 * {"success":..,"msg":..,"data":..} out. Devices, favourites and settings are kept in memory, per
 * device_id. It also serves the wallpaper and category images that the data names.
 */
package com.melvibex.hbd.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class Backend {

    private static final int PAGE_SIZE = 20;

    /**
     * The shape of backend.json.
     */
    private static class Data {
        Map<String, Object> update;
        String settings;
        List<Map<String, String>> categories;
        List<Map<String, String>> wallpapers;
    }

    private final File dataDir;
    private final Data data;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Set<String> devices = new HashSet<>();
    private final Map<String, Set<String>> favorites = new HashMap<>();
    private final Map<String, String> settings = new HashMap<>();
    private int updateSuccess;
    private String updateVersion;

    public Backend(File dataDir) throws IOException {
        this.dataDir = dataDir;
        try (FileReader reader = new FileReader(new File(dataDir, "backend.json"))) {
            data = gson.fromJson(reader, Data.class);
        }
        updateSuccess = ((Number) data.update.get("success")).intValue();
        updateVersion = (String) data.update.get("version");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * What the update check answers: 0 no check, 1 optional, 2 forced, with the store's version.
     */
    public synchronized void setUpdate(int success, String version) {
        updateSuccess = success;
        updateVersion = version;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type;
        if (path.startsWith("images/") || path.startsWith("wallpapers/")) {
            File file = imageFile(path);
            body = file == null ? null : Files.readAllBytes(file.toPath());
            type = "image/jpeg";
        } else {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> reply = answer(path, parseForm(form));
            body = reply == null ? null : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * A wallpaper is served by its image name, from the placeholder file that the data gives it.
     */
    private File imageFile(String path) {
        String name = path.substring(path.indexOf('/') + 1);
        if (path.startsWith("wallpapers/")) {
            Map<String, String> wallpaper = find("asset_image_name", name);
            name = wallpaper == null ? null : wallpaper.get("file");
        }
        File file = name == null ? null : new File(dataDir, "images/" + name);
        return file != null && file.isFile() ? file : null;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private synchronized Map<String, Object> answer(String endpoint, Map<String, String> form) {
        String device = form.get("device_id");
        String category = form.get("category_id");
        switch (endpoint) {
            case "register_device":
                if (device == null) {
                    return reply(0, "device_id is required", null);
                }
                devices.add(device);
                return reply(1, "Device registered", null);
            case "add_to_favorite":
                return addToFavorite(device, form.get("asset_id"), form.get("status"));
            case "get_wallpaper_categories":
                List<Map<String, String>> categories = new ArrayList<>();
                for (Map<String, String> item : data.categories) {
                    Map<String, String> out = new LinkedHashMap<>(item);
                    out.put("category_dir_path", getBaseUrl() + "images/");
                    categories.add(out);
                }
                return reply(1, "Categories", categories);
            case "get_recent_wallpapers":
                return page(sorted("created_date"), device, form.get("page"));
            case "get_popular_wallpapers":
                return page(sorted("views"), device, form.get("page"));
            case "get_wallpaper_by_category":
                return page(inCategory(sorted("created_date"), category), device, form.get("page"));
            case "get_favorite_collection":
                List<Map<String, Object>> favorite = new ArrayList<>();
                for (Map<String, String> item : sorted("created_date")) {
                    if (isFavorite(device, item.get("asset_id"))) {
                        favorite.add(wallpaper(item, device));
                    }
                }
                return reply(1, "Favorites", favorite);
            case "get_recent_wallpapers_ids":
                return reply(1, "Ids", ids(sorted("created_date")));
            case "get_popular_wallpapers_ids":
                return reply(1, "Ids", ids(sorted("views")));
            case "get_wallpaper_ids_list_by_category":
                return reply(1, "Ids", ids(inCategory(sorted("created_date"), category)));
            case "get_settings":
                return reply(1, "Settings", settings.containsKey(device) ? settings.get(device) : data.settings);
            case "settings":
                if (device == null) {
                    return reply(0, "device_id is required", null);
                }
                settings.put(device, form.get("settings"));
                return reply(1, "Settings saved", form.get("settings"));
            case "update":
                return reply(updateSuccess, "Update", updateVersion);
            default:
                return null;
        }
    }

    private Map<String, Object> addToFavorite(String device, String assetId, String status) {
        if (device == null || find("asset_id", assetId) == null) {
            return reply(0, "Unknown device or wallpaper", null);
        }
        if (!favorites.containsKey(device)) {
            favorites.put(device, new HashSet<String>());
        }
        if ("1".equals(status)) {
            favorites.get(device).add(assetId);
            return reply(1, "Added to favorites", null);
        }
        favorites.get(device).remove(assetId);
        return reply(1, "Removed from favorites", null);
    }

    private static Map<String, Object> reply(int success, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private Map<String, String> find(String key, String value) {
        for (Map<String, String> item : data.wallpapers) {
            if (item.get(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Newest first by created_date, most viewed first by views.
     */
    private List<Map<String, String>> sorted(final String key) {
        List<Map<String, String>> list = new ArrayList<>(data.wallpapers);
        Collections.sort(list, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                if (key.equals("views")) {
                    return Long.compare(Long.parseLong(b.get(key)), Long.parseLong(a.get(key)));
                }
                return b.get(key).compareTo(a.get(key));
            }
        });
        return list;
    }

    private static List<Map<String, String>> inCategory(List<Map<String, String>> list, String category) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> item : list) {
            if (item.get("category_id").equals(category)) {
                out.add(item);
            }
        }
        return out;
    }

    private static List<String> ids(List<Map<String, String>> list) {
        List<String> ids = new ArrayList<>();
        for (Map<String, String> item : list) {
            ids.add(item.get("asset_id"));
        }
        return ids;
    }

    /**
     * Pages of PAGE_SIZE counted from 0; a page past the end is empty.
     */
    private Map<String, Object> page(List<Map<String, String>> list, String device, String page) {
        int from;
        try {
            from = Integer.parseInt(page) * PAGE_SIZE;
        } catch (NumberFormatException e) {
            return reply(0, "page is required", null);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, list.size()); i++) {
            out.add(wallpaper(list.get(i), device));
        }
        return reply(1, "Wallpapers", out);
    }

    private boolean isFavorite(String device, String assetId) {
        return favorites.containsKey(device) && favorites.get(device).contains(assetId);
    }

    private Map<String, Object> wallpaper(Map<String, String> item, String device) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : new String[]{"asset_id", "category_id", "asset_image_name", "views", "created_date"}) {
            out.put(key, item.get(key));
        }
        String dir = getBaseUrl() + "wallpapers/";
        out.put("asset_dir_path", dir);
        out.put("asset_image", dir + item.get("asset_image_name"));
        out.put("asset_thumb_image", dir + item.get("asset_image_name"));
        out.put("is_favorite", isFavorite(device, item.get("asset_id")) ? 1 : 0);
        return out;
    }
}
