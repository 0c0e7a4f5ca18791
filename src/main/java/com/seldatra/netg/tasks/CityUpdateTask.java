/*
 * Refreshes one stored city, which is fixed at construction; each execute builds a new chain for
 * it, so running the task twice repeats the whole update.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.map.City;

public class CityUpdateTask implements Task {

    private City city;

    public CityUpdateTask(City city) {
        this.city=city;
    }

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {

        // Delegates entirely to WeightedTaskChain, passing the same listeners.
        new WeightedTaskChain(city).execute(context, progress, completion);
    }
}
