/*
 * Handles a cities response for CheckLocationTask. On failure it reports a TaskError built from
 * the response's message. Otherwise it saves the returned cities through CityTable, reporting 0.5
 * before the save and 1 after, then reports success.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.api.ResponseCallback;
import com.seldatra.netg.api.model.CitiesResponse;
import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.map.City;

import java.util.ArrayList;

class SaveResultCallback implements ResponseCallback<CitiesResponse> {
    private final CheckLocationTask locationTask;
    private final CompletionListener completion;
    private final Context context;
    private final ProgressListener progress;

    SaveResultCallback(CheckLocationTask locationTask, CompletionListener completion, Context context, ProgressListener progress) {
        this.locationTask=locationTask;
        this.completion=completion;
        this.context=context;
        this.progress=progress;
    }

    @Override
    public void onResult(CitiesResponse citiesResponse) {
        if (citiesResponse.isFailed()) {
            // No exception is attached, and no further progress is sent on this path.
            completion.onError(new TaskError(citiesResponse.getErrorMessage(context), null));

        } else {

            ArrayList<City> cities = citiesResponse.cities;

            progress.onProgress(0.5f);

            // save cities
            CityTable cityTable = new CityTable(context);
            // Saving and closing finish before onComplete, so whatever the completion listener
            // starts next reads the saved cities.
            cityTable.saveCities(cities);
            cityTable.close();

            progress.onProgress(1f);

            // finished
            completion.onComplete();
        }
    }
}
