/*
 * Removes the city's stored place package, keyed by the city id as a string, on the caller's
 * thread. It then reports full progress and success, and has no error path.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.db2.LocationsPackageDao;
import com.seldatra.netg.map.City;

public class MarkTask implements Task {

    private City city;

    public MarkTask(City city) {
        this.city=city;
    }

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {
        progress.onProgress(0f);
        LocationsPackageDao locationsPackageDao = new LocationsPackageDao(context);
        locationsPackageDao.removeCity(String.valueOf(city.id));
        locationsPackageDao.close();
        progress.onProgress(1.0f);
        completion.onComplete();
    }
}
