package com.seldatra.netg.offline;

import android.content.Context;

import com.seldatra.netg.AccessTokens;
import com.seldatra.netg.map.City;
import com.seldatra.netg.tasks.CompletionListener;
import com.seldatra.netg.tasks.ProgressListener;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;

/**
 * Downloads and deletes offline map regions for cities. Progress runs from 0 to 1, and every path
 * ends in exactly one completion or error call.
 */
public class OfflineMapManager {
    public static void startDownload(Context context, City offlineMap, ProgressListener progress, CompletionListener callback) {
        progress.onProgress(0);

        // The favorite flag marks a city as already downloaded. It is set when a download
        // completes and cleared when the region is deleted, so there is nothing to do here.
        if (offlineMap.isFavorite(context)) {
            progress.onProgress(1);
            callback.onComplete();
            return;
        }

        // A city without bounds cannot define a tile region, so it counts as done.
        if(!offlineMap.hasBounds()) {
            progress.onProgress(1);
            callback.onComplete();
            return;
        }

        // Regions are keyed by the city id as a string in their metadata. Deletion matches on the
        // same key.
        final String regionId = String.valueOf(offlineMap.id);
        final String regionName = offlineMap.getLocalizedName();

        // start downloading
        OfflineManager manager = OfflineManager.getInstance(context);
        manager.setAccessToken(AccessTokens.getAccessToken(context));

        /*
        use offlineManager instance to create a new offline region
        first do this find out this region not exist before this function run
         */
        manager.listOfflineRegions(new OfflineRegionCreator(regionId, callback, offlineMap, context, manager, regionName, progress));
    }

    static void startRegionDownload(Context context, OfflineRegion offlineRegion, City offlineMap, String regionId, String regionName, ProgressListener progress, CompletionListener callback) {
        // The observer is attached before the state goes active, so the first status updates reach
        // it.
        offlineRegion.setObserver(new RegionStatusObserver(offlineMap, context, progress, callback));
        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
    }

    public static void deleteOfflineMap(Context context, City offlineMap, ProgressListener progress, CompletionListener callback) {
        progress.onProgress(0);

        String regionId = String.valueOf(offlineMap.id);
        // A city that is not marked as downloaded has no region to remove.
        if (!offlineMap.isFavorite(context)) {
            progress.onProgress(1);
            callback.onComplete();
            return;
        }

        OfflineManager manager = OfflineManager.getInstance(context);
        manager.setAccessToken(AccessTokens.getAccessToken(context));

        // Removal reports 0.2 here, 0.4 once regions are listed, 0.6 before deleting and 1 at the
        // end.
        progress.onProgress(0.2f);
        OfflineMapManager.removeRegion(context, manager, offlineMap, regionId, progress, callback);
    }

    static private void removeRegion(final Context context, final OfflineManager manager, final City map, final String regionName, final ProgressListener progress, final CompletionListener callback) {
        // The regionName parameter carries the city id string used as the region key.
        manager.listOfflineRegions(new RegionRemover(progress, regionName, map, context, callback));
    }
}
