// Stand-in for the map SDK: keeps offline regions in memory (one manager per application). All
// callbacks are posted to the main thread.
package com.mapbox.mapboxsdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Regions live only in this object's list, and each list or create request runs later on the main
 * thread; unlike the SDK, which keeps regions in a database on the device, they are gone once the
 * manager is replaced.
 */
public class OfflineManager {

    public interface ListOfflineRegionsCallback {
        void onList(OfflineRegion[] offlineRegions);

        void onError(String error);
    }

    public interface CreateOfflineRegionCallback {
        void onCreate(OfflineRegion offlineRegion);

        void onError(String error);
    }

    private static OfflineManager instance;
    private static Context application;

    private final List<OfflineRegion> regions = new ArrayList<>();
    private String accessToken;

    private OfflineManager() {
    }

    public static synchronized OfflineManager getInstance(Context context) {
        // One manager per application: a new one (each test's) starts with no regions.
        if (instance == null || application != context.getApplicationContext()) {
            instance = new OfflineManager();
            application = context.getApplicationContext();
        }
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void listOfflineRegions(final ListOfflineRegionsCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                OfflineRegion[] list;
                synchronized (regions) {
                    list = regions.toArray(new OfflineRegion[0]);
                }
                callback.onList(list);
            }
        });
    }

    public void createOfflineRegion(final OfflineTilePyramidRegionDefinition definition, byte[] metadata,
                                    final CreateOfflineRegionCallback callback) {
        final byte[] data = metadata != null ? metadata.clone() : new byte[0];
        post(new Runnable() {
            @Override
            public void run() {
                if (definition == null) {
                    callback.onError("No region definition given");
                    return;
                }
                OfflineRegion region = new OfflineRegion(OfflineManager.this, definition, data);
                synchronized (regions) {
                    regions.add(region);
                }
                callback.onCreate(region);
            }
        });
    }

    void remove(OfflineRegion region) {
        synchronized (regions) {
            regions.remove(region);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
