package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.api.ApiClient;
import com.seldatra.netg.map.City;

/**
 * One link in a chain of per-city count checks. Each link reports index/count, and its callback
 * starts the next link.
 */
public class UpdateCheckTask implements Task {

    UpdateCheckTask next;
    City city;
    private float count;
    private float index;

    public UpdateCheckTask(City city, float count, float index, UpdateCheckTask next) {
        this.city = city;
        this.count = count;
        this.index = index;
        this.next = next;
    }

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {

        // Count is a float, so the division is not integer division. For example, the third of
        // five links reports 2/5 = 0.4.
        progress.onProgress(index/count);

        ApiClient.loadPlacesCount(city, new UpdateCheckCallback(this, completion, context, progress));
    }

}
