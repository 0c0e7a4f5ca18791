/*
 * Runs a loopback HTTP server on a free port whose single handler routes by path to JSON builders
 * over a freshly parsed api.json, so cities and places can edit the parsed objects in place
 * without changing the file. A JSON or runtime error, such as a missing city_id making
 * Long.parseLong fail, becomes a 400 whose body is the quoted exception text. Any other path, or a
 * photo name with no regular file, becomes a 404.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's API server (http://api.example/api/v1/...), which cannot be had. It
 * serves GET /api/v1/cities, /api/v1/places (with count=true, {"count": n}) and /photos/<file> on
 * 127.0.0.1 from dataDir/api.json, read on every request, and dataDir/photos/. In the data, a
 * place's "city_ids" and "category_id" and a photo's "file" are the server's own: a place goes to
 * each city it names with the category object it names, and a photo's URLs are built from this
 * server's address unless the data gives them. A place's "sites" array is sent as a JSON string.
 */
public final class ApiServer {
    private static final String[] PHOTO_URLS = {"url", "resized_url", "vignette_url", "vignette_resized_url"};

    private final Path dataDir;
    private final HttpServer server;

    private ApiServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 with a free port. */
    public static ApiServer start(Path dataDir) throws IOException {
        return new ApiServer(dataDir);
    }

    /** The base address, such as http://127.0.0.1:41234. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Path photo = dataDir.resolve("photos").resolve(path.substring(path.lastIndexOf('/') + 1));
            if (path.equals("/api/v1/cities")) {
                body = cities(query).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/api/v1/places")) {
                body = places(query).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/photos/") && Files.isRegularFile(photo)) {
                type = "image/png";
                body = Files.readAllBytes(photo);
            } else {
                status = 404;
                body = "{\"error\": \"not found\"}".getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            body = JSONObject.quote(e.toString()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONArray cities(Map<String, String> query) throws IOException, JSONException {
        long updatedAfter = Long.parseLong(query.getOrDefault("updated_after", "0"));
        boolean onlyPublished = "true".equals(query.get("only_published"));
        JSONArray cities = data().getJSONArray("cities");
        JSONArray result = new JSONArray();
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            if (city.getLong("updated_at") > updatedAfter && (!onlyPublished || city.getBoolean("published"))) {
                addPhotoUrls(city);
                result.put(city);
            }
        }
        return result;
    }

    private String places(Map<String, String> query) throws IOException, JSONException {
        long cityId = Long.parseLong(query.get("city_id"));
        long updatedAfter = Long.parseLong(query.getOrDefault("updated_after", "0"));
        JSONObject data = data();
        Map<Long, JSONObject> categories = new HashMap<>();
        JSONArray categoryList = data.getJSONArray("categories");
        for (int i = 0; i < categoryList.length(); i++) {
            categories.put(categoryList.getJSONObject(i).getLong("id"), categoryList.getJSONObject(i));
        }
        JSONArray places = data.getJSONArray("places");
        JSONArray result = new JSONArray();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            if (place.getLong("updated_at") > updatedAfter && contains(place.getJSONArray("city_ids"), cityId)) {
                Object categoryId = place.remove("category_id");
                place.put("category", categoryId == JSONObject.NULL ? JSONObject.NULL : categories.get(((Number) categoryId).longValue()));
                place.remove("city_ids");
                if (place.get("sites") instanceof JSONArray) place.put("sites", place.get("sites").toString());
                addPhotoUrls(place);
                result.put(place);
            }
        }
        return "true".equals(query.get("count")) ? new JSONObject().put("count", result.length()).toString() : result.toString();
    }

    private void addPhotoUrls(JSONObject owner) throws JSONException {
        JSONArray photos = owner.getJSONArray("photos");
        for (int i = 0; i < photos.length(); i++) {
            JSONObject photo = photos.getJSONObject(i);
            Object file = photo.remove("file");
            for (String key : PHOTO_URLS) {
                if (!photo.has(key)) photo.put(key, url() + "/photos/" + file);
            }
        }
    }

    private static boolean contains(JSONArray ids, long id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getLong(i) == id) return true;
        }
        return false;
    }

    private JSONObject data() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(dataDir.resolve("api.json")), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }
}
