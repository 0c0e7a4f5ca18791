package com.seldatra.netg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * A copy of the API stand-in's data that a test may change while the server runs.
 */
public class TestData {
    public final Path dir;

    public TestData(Path dir) throws IOException {
        this.dir = dir;
        Files.createDirectories(dir.resolve("photos"));
        Path source = Paths.get("stubs/server/data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Files.copy(file, dir.resolve(source.relativize(file).toString()));
            }
        }
    }

    public JSONObject read() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(dir.resolve("api.json")), StandardCharsets.UTF_8));
    }

    public void write(JSONObject data) throws IOException {
        Files.write(dir.resolve("api.json"), data.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The object with this id in the data's list. */
    public static JSONObject find(JSONObject data, String list, long id) throws Exception {
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getLong("id") == id) return items.getJSONObject(i);
        }
        throw new AssertionError("no " + list + " " + id);
    }
}
