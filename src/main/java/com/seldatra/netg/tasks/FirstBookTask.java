package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.StateFlags;
import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.map.City;

import java.util.ArrayList;

public class FirstBookTask implements Task {

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {

        progress.onProgress(0f);

        // get current chapters
        CityTable cityTable = new CityTable(context);
        ArrayList<City> cities = cityTable.getCities((StateFlags) null);
        cityTable.close();
        // With stored cities, only one chapter is synced. With none, a full timed download runs
        // first.
        if (cities.size() > 0) {
            // use the city with id 173 if present, otherwise the first one
            City firstChapter = cities.get(0);
            for (City chapter : cities) {
                if (chapter.id == 173L) {
                    firstChapter = chapter;
                    break;
                }
            }
            // MarkUpdatedTask receives the outer completion and continues after the chapter sync.
            new WeightedTaskChain(firstChapter).execute(context, progress, new MarkUpdatedTask(this, firstChapter, context, completion));
        } else {
            // no cities stored yet
            new TimedTask().execute(context, new FirstBookProgress(this, progress), new ChainedLoadTask(this, context, progress, completion));
        }
    }

}
