/*
 * Handles the places response for a PlacesFetchTask. A failed response becomes a TaskError with no
 * exception. A good response is wrapped with the owner's city and inserted through
 * LocationsPackageDao. Success is reported only after the DAO is closed.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.api.ResponseCallback;
import com.seldatra.netg.api.model.PlacesResponse;
import com.seldatra.netg.db2.LocationsPackageDao;
import com.seldatra.netg.map.CityWithPlaces;
import com.seldatra.netg.map.Place;

import java.util.ArrayList;

/**
 * Saves the fetched places under the owner's city, reporting half progress on receipt and full
 * progress after saving.
 */
class PlacesFetchCallback implements ResponseCallback<PlacesResponse> {
    final PlacesFetchTask owner;
    final CompletionListener completion;
    final Context context;
    final ProgressListener progress;

    PlacesFetchCallback(PlacesFetchTask owner, CompletionListener completion, Context context, ProgressListener progress) {
        this.owner=owner;
        this.completion=completion;
        this.context=context;
        this.progress=progress;
    }

    @Override
    public void onResult(PlacesResponse placesResponse) {
        if (placesResponse.isFailed()) {
            // This path ends the task without touching stored places or reporting any further
            // progress.
            completion.onError(new TaskError(placesResponse.getErrorMessage(context), null));
        } else {

            ArrayList<Place> places = placesResponse.places;

            progress.onProgress(0.5f);

            // create package to hold places
            CityWithPlaces city = new CityWithPlaces(this.owner.city, places);

            // save places
            LocationsPackageDao locationsPackageDao = new LocationsPackageDao(context);
            // The insert runs on whatever thread delivers the response, and the completion
            // listener is then called on that same thread.
            locationsPackageDao.insert(city);
            locationsPackageDao.close();

            progress.onProgress(1f);

            // finished
            completion.onComplete();
        }
    }
}
