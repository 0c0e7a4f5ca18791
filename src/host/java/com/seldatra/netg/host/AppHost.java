package com.seldatra.netg.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;

/**
 * Robolectric as the app's host: it points the app at the API stand-in, launches the launcher that
 * the manifest names, runs the services the app starts, runs the main looper until the app
 * settles, opens the activities the app starts (the one behind is stopped, and comes back with its
 * result when the front one finishes) and reads the screen in front. StartApp runs it as
 * the program's start; the tests drive the app through it.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public Activity front;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private final List<Integer> startIds = new ArrayList<>();

    /** Starts the API stand-in on a free port over the data in dataDir and points the app at it. */
    public static ApiServer startServer(Path dataDir) throws IOException {
        ApiServer server = ApiServer.start(dataDir);
        System.setProperty("api.url", server.url());
        return server;
    }

    /** Launches the app and follows it until it settles on a screen, which it returns. */
    public Activity start() {
        launch();
        settle();
        while (next() != null) settle();
        return front;
    }

    public Activity launch() {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity that the intent names, which comes to the front. */
    public Activity open(Intent intent) {
        return open(intent, -1);
    }

    private Activity open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.peek().pause().stop();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.push(controller);
            requestCodes.put(controller.get(), requestCode);
            front = controller.get();
            return front;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the activity that the app started last and drops the older starts, or returns null when
     * it started none. Robolectric hands the newest start first.
     */
    public Activity next() {
        ShadowActivity.IntentForResult started = shadowOf(front).getNextStartedActivityForResult();
        while (shadowOf(front).getNextStartedActivityForResult() != null) {
            // older starts, dropped
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the same starts, kept in step
        }
        return started == null || started.intent.getComponent() == null ? null : open(started.intent, started.requestCode);
    }

    /** Destroys the front activity and creates it again from its saved state, as a rotation does. */
    public Activity rotate() {
        Integer requestCode = requestCodes.remove(front);
        front = stack.peek().recreate().get();
        requestCodes.put(front, requestCode);
        return front;
    }

    /**
     * Destroys the front activity once it finishes and brings back the one below, which gets the
     * result when it asked for one.
     */
    private void finishFront() {
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            Activity finished = stack.pop().pause().stop().destroy().get();
            if (stack.isEmpty()) return;
            ActivityController<? extends Activity> below = stack.peek().restart();
            int requestCode = requestCodes.remove(finished);
            if (requestCode >= 0) {
                shadowOf(below.get()).callOnActivityResult(requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            front = below.resume().get();
        }
    }

    /**
     * Runs the main looper and each service the app starts until no service works and a few quiet
     * rounds have passed. The looper's clock moves on by 50 ms a round, so delayed work runs too.
     */
    public void settle() {
        long deadline = System.currentTimeMillis() + 60_000;
        int quiet = 0;
        while (quiet < 20) {
            if (System.currentTimeMillis() > deadline) throw new IllegalStateException("the app did not settle");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            finishFront();
            boolean busy = startServices();
            for (int i = 0; i < services.size(); i++) {
                busy |= shadowOf(services.get(i).get()).getStopSelfId() != startIds.get(i);
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private boolean startServices() {
        boolean started = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                int startId = services.size() + 1;
                services.add(Robolectric.buildService(type, intent).create().startCommand(0, startId));
                startIds.add(startId);
                started = true;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return started;
    }

    /** The texts that the front screen and its open dialog show, lists scrolled through. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(front.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == front) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty() && !texts.contains(text)) texts.add(text);
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            do {
                collectChildren(list, texts);
                list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            } while (list.canScrollVertically(1));
            collectChildren(list, texts);
            list.scrollToPosition(0);
        } else if (view instanceof ViewGroup) {
            collectChildren((ViewGroup) view, texts);
        }
    }

    private void collectChildren(ViewGroup group, List<String> texts) {
        for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
    }
}
