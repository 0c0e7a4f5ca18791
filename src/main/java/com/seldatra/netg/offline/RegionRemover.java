/*
 * Handles the list of stored offline regions for a deletion. It reports progress 0.4 when the list
 * arrives and 0.6 once the matching region's delete is requested, and RegionDeleteCallback then
 * finishes the work. When no region matches, or the list is null, it clears the city's downloaded
 * flag, reports 1 and completes here.
 */
package com.seldatra.netg.offline;

import android.content.Context;

import com.seldatra.netg.map.City;
import com.seldatra.netg.tasks.CompletionListener;
import com.seldatra.netg.tasks.ProgressListener;
import com.seldatra.netg.tasks.TaskError;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;

import java.io.UnsupportedEncodingException;

/**
 * Deletes the region keyed by regionId (the city id string) and clears the city's downloaded
 * flag.
 */
final class RegionRemover implements OfflineManager.ListOfflineRegionsCallback {
    final ProgressListener progress;
    final String regionId;
    final City city;
    final Context context;
    final CompletionListener callback;

    RegionRemover(ProgressListener progress, String regionId, City city, Context context, CompletionListener callback) {
        this.progress = progress;
        this.regionId = regionId;
        this.city = city;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onList(OfflineRegion[] offlineRegions) {
        progress.onProgress(0.4f);

        if (offlineRegions != null) {
            // Stays true only when no region matched; a match clears it before deleting.
            boolean notFound = true;

            for (OfflineRegion region : offlineRegions) {
                try {
                    // Only the first match is deleted, because the loop breaks as soon as its
                    // delete is requested.
                    if (this.regionId.equals(new RegionName(region).name)) {
                        notFound = false;

                        progress.onProgress(0.6f);
                        region.delete(new RegionDeleteCallback(this));
                        break;
                    }
                } catch(UnsupportedEncodingException e) {
                    progress.onProgress(1);
                    callback.onError(new TaskError("UnsupportedEncodingException", e));
                }
            }

            if (notFound) {
                // not exists
                city.setMapDownloaded(context, false);
                progress.onProgress(1);
                callback.onComplete();
            }
        } else {
            // A null list is handled as no stored regions, and the flag is cleared just as when
            // nothing matches.
            city.setMapDownloaded(context, false);
            progress.onProgress(1);
            callback.onComplete();
        }
    }

    @Override
    public void onError(String error) {
        // Listing errors leave the downloaded flag unchanged.
        progress.onProgress(1);
        callback.onError(new TaskError(error, null));
    }
}
