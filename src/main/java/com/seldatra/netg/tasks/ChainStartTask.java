package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.map.City;

import java.util.ArrayList;

public class ChainStartTask implements Task {

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {

        progress.onProgress(0f);

        // check for cities to work through
        CityTable cityTable = new CityTable(context);
        // Only cities flagged as needing an update are chained.
        ArrayList<City> cities = cityTable.getCitiesNeedingUpdate();
        cityTable.close();

        if (cities.size() > 0) {

            // start all city update tasks
            WeightedTaskChain start = null;
            // Built from the last city back, so the head has index 0 and each link holds the
            // next.
            for (int i = cities.size() - 1; i >= 0; i--) {
                start = new WeightedTaskChain(cities.get(i), cities.size(), i, start);
            }

            start.execute(context, progress, completion);

        } else {

            //  no cities to update
            progress.onProgress(1.0f);
            completion.onComplete();
        }
    }
}
