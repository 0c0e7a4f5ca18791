package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.map.City;

public class PackageRemoveTask implements Task {

    City city;

    public PackageRemoveTask(City city) {
        this.city=city;
    }

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {

        // Three stages, each filling a third of the progress: MarkTask, then SweepTask, then
        // OfflineMapDeleteTask for the same city.
        new MarkTask(city).execute(context, new FirstStageProgress(this, progress), new SecondStageCallback(this, context, progress, completion));
    }

}
