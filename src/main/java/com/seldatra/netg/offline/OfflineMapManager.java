/*
 * Starts and deletes offline map downloads for a city, reporting progress from 0 to 1 and ending
 * with the completion listener. A download lists the stored regions with an OfflineRegionCreator,
 * which reuses or creates the region keyed by the city id and passes it back to
 * startRegionDownload. A deletion lists the regions with a RegionRemover. Both paths set the
 * access token on the OfflineManager before listing.
 */
package com.seldatra.netg.offline;

import android.content.Context;

import com.seldatra.netg.AccessTokens;
import com.seldatra.netg.map.City;
import com.seldatra.netg.tasks.CompletionListener;
import com.seldatra.netg.tasks.ProgressListener;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;

public class OfflineMapManager {
    public static void startDownload(Context context, City city, ProgressListener progress, CompletionListener callback) {
        progress.onProgress(0);

        // The downloaded flag is set when a download completes and cleared when the region is
        // deleted, so there is nothing to do here.
        if (city.isMapDownloaded(context)) {
            progress.onProgress(1);
            callback.onComplete();
            return;
        }

        // OfflineRegionCreator builds the region from the city's bounds, so a city without bounds
        // completes at once and is not marked as downloaded.
        if(!city.hasBounds()) {
            progress.onProgress(1);
            callback.onComplete();
            return;
        }

        // The city id as a string is the region's metadata key, and both OfflineRegionCreator and
        // RegionRemover match regions against it.
        final String regionId = String.valueOf(city.id);
        final String regionName = city.getLocalizedName();

        // start downloading
        OfflineManager manager = OfflineManager.getInstance(context);
        manager.setAccessToken(AccessTokens.getAccessToken(context));

        /*
        use offlineManager instance to create a new offline region
        first do this find out this region not exist before this function run
         */
        manager.listOfflineRegions(new OfflineRegionCreator(regionId, callback, city, context, manager, regionName, progress));
    }

    /**
     * The observer is attached before the state is set to active, so the status and errors of the
     * download are reported to it.
     */
    static void startRegionDownload(Context context, OfflineRegion offlineRegion, City city, String regionId, String regionName, ProgressListener progress, CompletionListener callback) {
        offlineRegion.setObserver(new RegionStatusObserver(city, context, progress, callback));
        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
    }

    public static void deleteOfflineMap(Context context, City city, ProgressListener progress, CompletionListener callback) {
        progress.onProgress(0);

        String regionId = String.valueOf(city.id);
        // A city not flagged as downloaded completes at once, without listing the stored regions.
        if (!city.isMapDownloaded(context)) {
            progress.onProgress(1);
            callback.onComplete();
            return;
        }

        OfflineManager manager = OfflineManager.getInstance(context);
        manager.setAccessToken(AccessTokens.getAccessToken(context));

        // 0.2 marks the manager setup; RegionRemover then reports 0.4 and 0.6 before the final 1.
        progress.onProgress(0.2f);
        OfflineMapManager.removeRegion(context, manager, city, regionId, progress, callback);
    }

    static private void removeRegion(final Context context, final OfflineManager manager, final City city, final String regionId, final ProgressListener progress, final CompletionListener callback) {
        manager.listOfflineRegions(new RegionRemover(progress, regionId, city, context, callback));
    }
}
