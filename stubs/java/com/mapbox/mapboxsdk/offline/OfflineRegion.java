// Stand-in for the map SDK: a stored offline region. Its "download" fetches nothing; it only
// counts the region's tiles and reports progress by that count.
package com.mapbox.mapboxsdk.offline;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps a state, a completed count and a generation per region. Starting a download posts progress
 * reports to the main thread, and a report is dropped once the generation has moved on. This stub
 * never calls the observer's onError, unlike the SDK, which reports download errors there.
 */
public class OfflineRegion {

    public static final int STATE_ACTIVE = 1;

    static final long TILE_COUNT_LIMIT = 6000;
    private static final int PROGRESS_STEPS = 4;

    public interface OfflineRegionObserver {
        void onStatusChanged(OfflineRegionStatus status);

        void onError(OfflineRegionError error);

        void mapboxTileCountLimitExceeded(long limit);
    }

    public interface OfflineRegionDeleteCallback {
        void onDelete();

        void onError(String error);
    }

    private final OfflineManager manager;
    private final OfflineTilePyramidRegionDefinition definition;
    private final byte[] metadata;
    private OfflineRegionObserver observer;
    private int state;
    private long completed;
    private boolean deleted;
    // Bumped whenever a download starts or stops, so stale posted reports are dropped.
    private int generation;

    OfflineRegion(OfflineManager manager, OfflineTilePyramidRegionDefinition definition, byte[] metadata) {
        this.manager = manager;
        this.definition = definition;
        this.metadata = metadata;
    }

    public byte[] getMetadata() {
        return metadata.clone();
    }

    public void setObserver(OfflineRegionObserver observer) {
        this.observer = observer;
    }

    /** STATE_ACTIVE starts (or resumes) the download; any other value stops it. */
    public void setDownloadState(int newState) {
        if (deleted) return;
        if (newState == STATE_ACTIVE) {
            if (state == STATE_ACTIVE) return;
            state = STATE_ACTIVE;
            startDownload();
        } else {
            state = newState;
            generation++;
        }
    }

    public void delete(final OfflineRegionDeleteCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (deleted) {
                    callback.onError("The offline region has already been deleted");
                    return;
                }
                deleted = true;
                state = 0;
                generation++;
                manager.remove(OfflineRegion.this);
                callback.onDelete();
            }
        });
    }

    private void startDownload() {
        final int gen = ++generation;
        final long total = definition.countTiles(TILE_COUNT_LIMIT);
        if (total > TILE_COUNT_LIMIT) {
            state = 0;
            post(new Runnable() {
                @Override
                public void run() {
                    if (gen == generation && observer != null) observer.mapboxTileCountLimitExceeded(TILE_COUNT_LIMIT);
                }
            });
            return;
        }
        long start = Math.min(completed, total);
        long remaining = total - start;
        // Unlike the SDK, which reports after each resource, progress comes in at most four even
        // steps. For example, 10 tiles from 0 give 2, 5, 7 and 10, and a resumed download starts
        // from the count already reached.
        int steps = (int) Math.max(1, Math.min(PROGRESS_STEPS, remaining));
        for (int i = 1; i <= steps; i++) {
            final long done = start + remaining * i / steps;
            post(new Runnable() {
                @Override
                public void run() {
                    if (gen != generation || deleted) return;
                    completed = done;
                    if (observer != null) observer.onStatusChanged(new OfflineRegionStatus(done, total, true));
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
