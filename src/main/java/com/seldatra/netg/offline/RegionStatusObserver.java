/*
 * Follows a region download's status and reports progress, completion and errors to the listeners.
 * While the download runs, it forwards the completed fraction once the required resource count is
 * precise. On completion it marks the city's map as downloaded, reports 1 and completes. Download
 * errors and the tile count limit reach the callback as localized task errors.
 */
package com.seldatra.netg.offline;

import android.content.Context;

import com.seldatra.netg.R;
import com.seldatra.netg.map.City;
import com.seldatra.netg.tasks.CompletionListener;
import com.seldatra.netg.tasks.ProgressListener;
import com.seldatra.netg.tasks.TaskError;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;

final class RegionStatusObserver implements OfflineRegion.OfflineRegionObserver {
    final City city;
    final Context context;
    final ProgressListener progress;
    final CompletionListener callback;

    RegionStatusObserver(City city, Context context, ProgressListener progress, CompletionListener callback) {
        this.city = city;
        this.context = context;
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    public void onStatusChanged(OfflineRegionStatus status) {
        // For example, 150 of 600 resources gives 0.25.
        float fraction = status.getRequiredResourceCount() >= 0
                ? (float) ((double) status.getCompletedResourceCount() / status.getRequiredResourceCount())
                : 0.0f;

        // Completion is tested first, so the final status sets the flag and reports exactly 1, not
        // the computed fraction.
        if (status.isComplete()) {
            city.setMapDownloaded(context, true);
            progress.onProgress(1);
            callback.onComplete();
        } else if (status.isRequiredResourceCountPrecise()) {
            progress.onProgress(fraction);
        }
    }

    @Override
    public void onError(OfflineRegionError error) {
        // The error's details are not passed on: the listener gets only the localized message, and
        // the downloaded flag stays unchanged.
        callback.onError(new TaskError(context.getString(R.string.download_offline_map_error), null));
    }

    @Override
    public void mapboxTileCountLimitExceeded(long limit) {
        callback.onError(new TaskError(context.getString(R.string.mapbox_tile_count_limit_exceeded), null));
    }
}
