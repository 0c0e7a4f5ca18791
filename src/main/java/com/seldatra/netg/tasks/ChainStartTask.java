package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.map.City;

import java.util.ArrayList;

public class ChainStartTask implements Task {

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {

        progress.onProgress(0f);

        // check for chapters to work through
        CityTable cityTable = new CityTable(context);
        // Only chapters flagged as needing an update are chained.
        ArrayList<City> chapters = cityTable.getCitiesNeedingUpdate();
        cityTable.close();

        if (chapters.size() > 0) {

            // start all chapter update tasks
            WeightedTaskChain start = null;
            // Built from the last chapter back, so the head has index 0 and each link holds the
            // next.
            for (int i = chapters.size() - 1; i >= 0; i--) {
                start = new WeightedTaskChain(chapters.get(i), chapters.size(), i, start);
            }

            start.execute(context, progress, completion);

        } else {

            //  no chapters to update
            progress.onProgress(1.0f);
            completion.onComplete();
        }
    }
}
