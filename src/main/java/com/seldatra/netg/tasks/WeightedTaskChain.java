/*
 * Starts a city load with a places fetch whose progress is scaled by totalWeight and offset
 * through WeightedProgressListener, then continues in PlacePhotosStage once that fetch completes.
 * The fields are shared state that those helpers read.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.map.City;

public class WeightedTaskChain implements Task {

    City city;
    float totalWeight;
    float offset;
    WeightedTaskChain next;

    /**
     * A lone link: whole weight, no offset, no successor.
     */
    public WeightedTaskChain(City city) {
        this.city = city;
        totalWeight = 1f;
        offset = 0f;
        next = null;
    }

    public WeightedTaskChain(City city, float totalWeight, float offset,
            WeightedTaskChain next) {
        this.city = city;
        this.totalWeight = totalWeight;
        this.offset = offset;
        this.next = next;
    }

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener listener) {

        long startTime = AppHelper.currentTimeSeconds();

        new PlacesFetchTask(city).execute(context, new WeightedProgressListener(this, progress),
                new PlacePhotosStage(this, context, progress, startTime, listener));
    }

}
