package com.seldatra.netg.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import server.ApiServer;

/**
 * The program's start (see the README): the API stand-in on 127.0.0.1, the launcher in
 * Robolectric, each activity the app opens followed, and the screen in front printed. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = AppHost.startServer(Paths.get("stubs/server/data"));
        try {
            AppHost host = new AppHost();
            host.start();
            System.out.println("Screen in front: " + host.front.getClass().getSimpleName());
            for (String text : host.visibleTexts()) System.out.println("  " + text);
        } finally {
            server.stop();
        }
    }
}
