package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.api.ApiClient;
import com.seldatra.netg.map.City;

/**
 * Fetches the places of one city and stores them together with that city.
 */
public class PlacesFetchTask implements Task {

    City city;

    public PlacesFetchTask(City city) {
        this.city= city;
    }

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {

        progress.onProgress(0f);

        // load places for this city
        ApiClient.loadPlaces(city, new PlacesFetchCallback(this, completion, context, progress));
    }
}
