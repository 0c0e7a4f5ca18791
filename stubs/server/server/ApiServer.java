/*
 * Stands in for the app's API server (http://api.example/api/v1/...), which cannot be had.
 * Serves GET /api/v1/cities, GET /api/v1/places (optionally count=true) and GET /photos/<file>
 * from dataDir/api.json and dataDir/photos/, re-reading api.json on every request.
 * Usage: javac -d /tmp/server-out stubs/server/server/ApiServer.java &&
 *        java -cp /tmp/server-out server.ApiServer [dataDir=stubs/server/data] [port=8080]
 * In tests: ApiServer s = ApiServer.start(dataDir); ... s.url() ...; s.stop();
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Data file layout (api.json): {"categories": [...], "cities": [...], "places": [...]}.
 * Server-only keys, never sent: a place's "city_ids" (cities listing it) and "category_id"
 * (replaced by the matching object from "categories"), a photo's "file" (a name in photos/).
 * A place's "sites" may be a JSON array in the data; it is sent as a JSON string, as the app
 * expects. A photo's url, resized_url, vignette_url and vignette_resized_url are built as
 * url() + "/photos/" + file, unless the data gives that key itself (e.g. "resized_url": null).
 */
public final class ApiServer {

    private static final Set<String> SERVER_ONLY_KEYS = new HashSet<>(Arrays.asList("city_ids", "category_id", "file"));
    private static final String[] PHOTO_URL_KEYS = {"url", "resized_url", "vignette_url", "vignette_resized_url"};
    private static final Pattern SAFE_FILE = Pattern.compile("[A-Za-z0-9][A-Za-z0-9._-]*");

    private final Path dataDir;
    private final HttpServer server;
    private final ExecutorService executor;

    private ApiServer(Path dataDir, HttpServer server, ExecutorService executor) {
        this.dataDir = dataDir;
        this.server = server;
        this.executor = executor;
    }

    /** Starts on 127.0.0.1 with a free port. */
    public static ApiServer start(Path dataDir) throws IOException {
        return start(dataDir, 0);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static ApiServer start(Path dataDir, int port) throws IOException {
        if (!Files.isDirectory(dataDir)) {
            throw new NoSuchFileException(dataDir.toString(), null, "data directory not found");
        }
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        ApiServer apiServer = new ApiServer(dataDir.toAbsolutePath(), httpServer, executor);
        httpServer.createContext("/", apiServer::handle);
        httpServer.setExecutor(executor);
        httpServer.start();
        return apiServer;
    }

    /** Base address, e.g. "http://127.0.0.1:8080", with no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        ApiServer apiServer = start(dir, port);
        System.out.println(apiServer.url());
        System.out.flush();
    }

    // ---------------------------------------------------------------- HTTP

    private static final class HttpError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            boolean head = "HEAD".equals(method);
            try {
                if (!"GET".equals(method) && !head) {
                    ex.getResponseHeaders().set("Allow", "GET, HEAD");
                    throw new HttpError(405, "method not allowed");
                }
                String path = ex.getRequestURI().getRawPath();
                if (path.length() > 1 && path.endsWith("/") && !path.startsWith("/photos/")) {
                    path = path.substring(0, path.length() - 1);
                }
                Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
                if (path.equals("/api/v1/cities")) {
                    sendJson(ex, head, 200, Json.write(cities(query)));
                } else if (path.equals("/api/v1/places")) {
                    sendJson(ex, head, 200, Json.write(places(query)));
                } else if (path.startsWith("/photos/")) {
                    sendPhoto(ex, head, path.substring("/photos/".length()));
                } else {
                    throw new HttpError(404, "not found: " + path);
                }
            } catch (HttpError e) {
                sendError(ex, head, e.status, e.getMessage());
            } catch (Exception e) {
                sendError(ex, head, 500, e.toString());
            }
        } finally {
            ex.close();
        }
    }

    private static void sendError(HttpExchange ex, boolean head, int status, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", message);
        sendJson(ex, head, status, Json.write(body));
    }

    private static void sendJson(HttpExchange ex, boolean head, int status, String json) throws IOException {
        send(ex, head, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, boolean head, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private void sendPhoto(HttpExchange ex, boolean head, String rawName) throws IOException, HttpError {
        String name = URLDecoder.decode(rawName, StandardCharsets.UTF_8);
        if (!SAFE_FILE.matcher(name).matches()) {
            throw new HttpError(404, "no such photo: " + name);
        }
        Path file = dataDir.resolve("photos").resolve(name);
        if (!Files.isRegularFile(file)) {
            throw new HttpError(404, "no such photo: " + name);
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) ? "image/jpeg"
                : "application/octet-stream";
        send(ex, head, 200, type, Files.readAllBytes(file));
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static long longParam(Map<String, String> query, String name, Long fallback) throws HttpError {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            if (fallback != null) return fallback;
            throw new HttpError(400, "missing parameter " + name);
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "parameter " + name + " must be an integer: " + value);
        }
    }

    // ---------------------------------------------------------------- API

    private Map<String, Object> loadData() throws IOException {
        String text = new String(Files.readAllBytes(dataDir.resolve("api.json")), StandardCharsets.UTF_8);
        Object data = Json.parse(text);
        if (!(data instanceof Map)) {
            throw new IOException("api.json must hold an object");
        }
        return asMap(data);
    }

    private List<Object> cities(Map<String, String> query) throws IOException, HttpError {
        long updatedAfter = longParam(query, "updated_after", 0L);
        boolean onlyPublished = "true".equalsIgnoreCase(query.get("only_published"));
        Map<String, Object> data = loadData();
        List<Object> result = new ArrayList<>();
        for (Object o : asList(data.get("cities"))) {
            Map<String, Object> city = asMap(o);
            if (number(city.get("updated_at")) <= updatedAfter) continue;
            if (onlyPublished && !Boolean.TRUE.equals(city.get("published"))) continue;
            result.add(outCity(city));
        }
        return result;
    }

    private Object places(Map<String, String> query) throws IOException, HttpError {
        long cityId = longParam(query, "city_id", null);
        long updatedAfter = longParam(query, "updated_after", 0L);
        boolean count = "true".equalsIgnoreCase(query.get("count"));
        Map<String, Object> data = loadData();
        Map<Long, Map<String, Object>> categories = new LinkedHashMap<>();
        for (Object o : asList(data.get("categories"))) {
            Map<String, Object> category = asMap(o);
            categories.put((long) number(category.get("id")), category);
        }
        List<Object> result = new ArrayList<>();
        int n = 0;
        for (Object o : asList(data.get("places"))) {
            Map<String, Object> place = asMap(o);
            boolean inCity = false;
            for (Object id : asList(place.get("city_ids"))) {
                if (id instanceof Number && ((Number) id).longValue() == cityId) inCity = true;
            }
            if (!inCity || number(place.get("updated_at")) <= updatedAfter) continue;
            n++;
            if (!count) result.add(outPlace(place, categories));
        }
        if (count) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("count", n);
            return body;
        }
        return result;
    }

    private Map<String, Object> outCity(Map<String, Object> city) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : city.entrySet()) {
            if (SERVER_ONLY_KEYS.contains(e.getKey())) continue;
            out.put(e.getKey(), e.getKey().equals("photos") ? outPhotos(e.getValue()) : e.getValue());
        }
        return out;
    }

    private Map<String, Object> outPlace(Map<String, Object> place, Map<Long, Map<String, Object>> categories) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : place.entrySet()) {
            String key = e.getKey();
            Object value = e.getValue();
            if (key.equals("category_id")) {
                if (value == null) {
                    out.put("category", null);
                } else {
                    Map<String, Object> category = categories.get((long) number(value));
                    if (category == null) throw new IOException("unknown category_id " + value);
                    out.put("category", category);
                }
            } else if (SERVER_ONLY_KEYS.contains(key)) {
                continue;
            } else if (key.equals("photos")) {
                out.put(key, outPhotos(value));
            } else if (key.equals("sites") && value instanceof List) {
                out.put(key, Json.write(value));
            } else {
                out.put(key, value);
            }
        }
        return out;
    }

    private List<Object> outPhotos(Object photos) throws IOException {
        List<Object> out = new ArrayList<>();
        for (Object o : asList(photos)) {
            Map<String, Object> photo = asMap(o);
            Map<String, Object> p = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : photo.entrySet()) {
                if (!SERVER_ONLY_KEYS.contains(e.getKey())) p.put(e.getKey(), e.getValue());
            }
            Object file = photo.get("file");
            for (String key : PHOTO_URL_KEYS) {
                if (photo.containsKey(key)) continue;
                if (!(file instanceof String)) throw new IOException("photo " + photo.get("id") + " has no file");
                p.put(key, url() + "/photos/" + file);
            }
            out.add(p);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) throws IOException {
        if (o instanceof Map) return (Map<String, Object>) o;
        throw new IOException("expected a JSON object, got " + o);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object o) throws IOException {
        if (o == null) return new ArrayList<>();
        if (o instanceof List) return (List<Object>) o;
        throw new IOException("expected a JSON array, got " + o);
    }

    private static double number(Object o) throws IOException {
        if (o instanceof Number) return ((Number) o).doubleValue();
        throw new IOException("expected a number, got " + o);
    }

    // ---------------------------------------------------------------- tiny JSON

    /** Minimal JSON: objects are LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) throws IOException {
            Json p = new Json(text);
            p.ws();
            Object value = p.value();
            p.ws();
            if (p.i != p.s.length()) throw p.error("trailing text");
            return value;
        }

        private IOException error(String what) {
            return new IOException("api.json: " + what + " at offset " + i);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() throws IOException {
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') return object();
            if (c == '[') return array();
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            return number();
        }

        private Map<String, Object> object() throws IOException {
            Map<String, Object> map = new LinkedHashMap<>();
            i++;
            ws();
            if (i < s.length() && s.charAt(i) == '}') { i++; return map; }
            while (true) {
                ws();
                if (i >= s.length() || s.charAt(i) != '"') throw error("expected a key");
                String key = string();
                ws();
                if (i >= s.length() || s.charAt(i) != ':') throw error("expected ':'");
                i++;
                ws();
                map.put(key, value());
                ws();
                if (i >= s.length()) throw error("unexpected end");
                char c = s.charAt(i++);
                if (c == '}') return map;
                if (c != ',') throw error("expected ',' or '}'");
            }
        }

        private List<Object> array() throws IOException {
            List<Object> list = new ArrayList<>();
            i++;
            ws();
            if (i < s.length() && s.charAt(i) == ']') { i++; return list; }
            while (true) {
                ws();
                list.add(value());
                ws();
                if (i >= s.length()) throw error("unexpected end");
                char c = s.charAt(i++);
                if (c == ']') return list;
                if (c != ',') throw error("expected ',' or ']'");
            }
        }

        private String string() throws IOException {
            StringBuilder b = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                if (i >= s.length()) throw error("bad escape");
                char e = s.charAt(i++);
                switch (e) {
                    case '"': b.append('"'); break;
                    case '\\': b.append('\\'); break;
                    case '/': b.append('/'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'u':
                        if (i + 4 > s.length()) throw error("bad \\u escape");
                        try {
                            b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        } catch (NumberFormatException ex) {
                            throw error("bad \\u escape");
                        }
                        i += 4;
                        break;
                    default: throw error("bad escape");
                }
            }
        }

        private Number number() throws IOException {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String t = s.substring(start, i);
            if (t.isEmpty()) throw error("unexpected character");
            try {
                if (t.matches("-?\\d+")) {
                    try {
                        return Long.parseLong(t);
                    } catch (NumberFormatException big) {
                        return Double.parseDouble(t);
                    }
                }
                return Double.parseDouble(t);
            } catch (NumberFormatException e) {
                throw error("bad number " + t);
            }
        }

        /** Writes compact JSON; non-ASCII characters are \\u-escaped so any charset reads it. */
        static String write(Object value) {
            StringBuilder b = new StringBuilder();
            write(b, value);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof String) {
                quote(b, (String) v);
            } else if (v instanceof Boolean) {
                b.append(v.toString());
            } else if (v instanceof Double || v instanceof Float) {
                double d = ((Number) v).doubleValue();
                if (Double.isNaN(d) || Double.isInfinite(d)) b.append("null");
                else if (d == Math.rint(d) && Math.abs(d) < 1e15) b.append((long) d).append(".0");
                else b.append(d);
            } else if (v instanceof Number) {
                b.append(v.toString());
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) b.append(',');
                    first = false;
                    write(b, o);
                }
                b.append(']');
            } else {
                quote(b, v.toString());
            }
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    case '\b': b.append("\\b"); break;
                    case '\f': b.append("\\f"); break;
                    default:
                        if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
                        else b.append(c);
                }
            }
            b.append('"');
        }
    }
}
