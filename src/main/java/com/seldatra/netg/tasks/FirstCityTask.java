package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.map.City;

import java.util.ArrayList;

public class FirstCityTask implements Task {

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {

        progress.onProgress(0f);

        // get current cities
        CityTable cityTable = new CityTable(context);
        ArrayList<City> cities = cityTable.getCities(null);
        cityTable.close();
        // With stored cities, only one city is synced. With none, a full timed download runs
        // first.
        if (cities.size() > 0) {
            // use the city with id 173 if present, otherwise the first one
            City firstCity = cities.get(0);
            for (City city : cities) {
                if (city.id == 173L) {
                    firstCity = city;
                    break;
                }
            }
            // MarkOpenedCallback receives the outer completion and continues after the city sync.
            new WeightedTaskChain(firstCity).execute(context, progress, new MarkOpenedCallback(this, firstCity, context, completion));
        } else {
            // no cities stored yet
            new TimedTask().execute(context, new FirstCityTimedProgress(this, progress), new FirstCityRerun(this, context, progress, completion));
        }
    }

}
