/*
 * Gives each test its own temporary copy of stubs/server/data and an API server started on that
 * copy through AppHost.startServer. The server is stopped after the test. read and write let a
 * test edit api.json before the app fetches it, and find picks an item from one of its lists by
 * id.
 */
package com.seldatra.netg;

import com.seldatra.netg.host.AppHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import server.ApiServer;

/**
 * The API stand-in for one test, over a copy of its data that the test may change while it runs.
 */
public class TestData extends ExternalResource {
    public Path dir;
    private ApiServer server;

    @Override
    protected void before() throws Throwable {
        dir = Files.createTempDirectory("api-data");
        Path source = Paths.get("stubs/server/data");
        // Files.walk lists the source directory itself first, and it relativizes to an empty path,
        // which resolves to dir. Parents come before their children, so each subdirectory exists
        // before its files are copied.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, dir.resolve(source.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        server = AppHost.startServer(dir);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public JSONObject read() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(dir.resolve("api.json")), StandardCharsets.UTF_8));
    }

    public void write(JSONObject data) throws IOException {
        // Rewrites the whole file; requests made after this call see the change.
        Files.write(dir.resolve("api.json"), data.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The object with this id in the data's list. */
    public static JSONObject find(JSONObject data, String list, long id) throws Exception {
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getLong("id") == id) return items.getJSONObject(i);
        }
        // Throws rather than returning null, so a wrong id fails at the lookup and not at a later
        // dereference.
        throw new AssertionError("no " + list + " " + id);
    }
}
