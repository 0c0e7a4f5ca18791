/*
 * Deletes a city's offline map by posting the work to the main looper, so execute returns at once
 * and the deletion runs on the main thread.
 */
package com.seldatra.netg.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldatra.netg.map.City;

public class OfflineMapDeleteTask implements Task {

    City city;

    public OfflineMapDeleteTask(City city) {
        this.city=city;
    }

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {
        new Handler(Looper.getMainLooper()).post(new OfflineMapDeleteRunnable(this, context, progress, completion));
    }

}
