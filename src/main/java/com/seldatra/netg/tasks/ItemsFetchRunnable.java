package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.AppResult;
import com.seldatra.netg.db2.LocationsPackageDao;
import com.seldatra.netg.images.ImageCache;
import com.seldatra.netg.map.CityWithPlaces;
import com.seldatra.netg.map.Photo;
import com.seldatra.netg.map.Place;

import java.util.ArrayList;

/**
 * Downloads only those photos of the city's stored places that need an update, stopping at the
 * first failure.
 */
class ItemsFetchRunnable implements Runnable {
    final ItemsFetchTask owner;
    final ProgressListener progress;
    final Context context;
    final CompletionListener completion;

    ItemsFetchRunnable(ItemsFetchTask owner, ProgressListener progress, Context context, CompletionListener completion) {
        this.owner=owner;
        this.progress=progress;
        this.context=context;
        this.completion=completion;
    }

    @Override
    public void run() {
        progress.onProgress(0f);

        // get places for this city
        LocationsPackageDao locationsPackageDao = new LocationsPackageDao(context);
        // Reads the places previously saved for this city.
        CityWithPlaces city = locationsPackageDao.loadCityPlaces(this.owner.city);
        locationsPackageDao.close();

        // collect all new photos
        ArrayList<Photo> photos = new ArrayList<>();
        for (Place p : city.places) {
            for (Photo photo : p.photos) {
                // Photos that do not need an update are skipped and not counted in progress.
                if (photo.needsUpdate()) {
                    photos.add(photo);
                }
            }
        }

        // download photos one by one and keep track of failure or success
        float i = 0f;
        // Progress after each photo; with 3 photos that is 0.333, 0.667, 1.0. An empty list skips
        // the loop, so there is no division by zero.
        for (Photo photo : photos) {
            AppResult result = ImageCache.downloadPhoto(context, photo);
            progress.onProgress(++i / photos.size());
            // The first failure is reported and the rest skipped. onComplete is not called after
            // it.
            if (result.isFailure()) {
                completion.onError(new TaskError(result.getMessage(), result.getException()));
                return;
            }
        }

        progress.onProgress(1f);

        // finished
        completion.onComplete();
    }
}
