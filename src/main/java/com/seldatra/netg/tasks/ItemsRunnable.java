/*
 * Background body of ItemsTask: it reads every stored city and downloads each city's main photo in
 * turn, reporting progress as downloaded count over total. It stops and reports an error at the
 * first failed download, so later photos are left undone.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.AppResult;
import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.images.ImageCache;
import com.seldatra.netg.map.City;
import com.seldatra.netg.map.Photo;

import java.util.ArrayList;

class ItemsRunnable implements Runnable {
    private final ItemsTask owner;
    final ProgressListener progress;
    final Context context;
    final CompletionListener completion;

    ItemsRunnable(ItemsTask owner, ProgressListener progress, Context context, CompletionListener completion) {
        this.owner=owner;
        this.progress=progress;
        this.context=context;
        this.completion=completion;
    }

    @Override
    public void run() {
        progress.onProgress(0f);

        // get current cities
        CityTable cityTable = new CityTable(context);
        ArrayList<City> cities = cityTable.getCities(null);
        cityTable.close();

        // collect all photos
        ArrayList<Photo> photos = new ArrayList<>();
        for (City city : cities) {
            // Cities without a main photo are skipped, so they do not count in the progress total.
            if (city.mainPhoto != null) {
                photos.add(city.mainPhoto);
            }
        }

        // download photos one by one and keep track of failure or success
        float i = 0f;
        for (Photo photo : photos) {
            AppResult result = ImageCache.downloadPhoto(context, photo);
            // Progress is reported before the failure check, so with 4 photos a failure on the
            // second still reports 0.5 first.
            progress.onProgress(++i / photos.size());
            if (result.isFailure()) {
                completion.onError(new TaskError(result.getMessage(), result.getException()));
                return;
            }
        }

        // Also reached with an empty list; the division only runs inside the loop, so zero photos
        // never divides by zero.
        progress.onProgress(1f);

        // finished
        completion.onComplete();
    }
}
