package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.LocalePrefs;
import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.map.City;

import java.util.ArrayList;

class UpdateCheckStage implements CompletionListener {
    final DownloadStage stage;

    UpdateCheckStage(DownloadStage stage) {
        this.stage=stage;
    }

    @Override
    public void onComplete() {

        Context context = this.stage.context;


        // update locations package update time
        LocalePrefs.setCitiesUpdate(context, this.stage.startTime);

        // check for cities to work through
        CityTable cityTable = new CityTable(context);
        ArrayList<City> cities = cityTable.getDownloadedCities();
        cityTable.close();
        if (cities.size() > 0) {
            UpdateCheckTask start = null;
            // Built back to front so each link holds the next and the head has index 0. With 3
            // cities the links report 0, 1/3, 2/3.
            for (int i = cities.size() - 1; i >= 0; i--) {
                start = new UpdateCheckTask(cities.get(i), cities.size(), i, start);
            }

            // The chain's own completion ends the whole timed task.
            start.execute(context, new UpdateCheckProgress(this), this.stage.completion);
        } else {

            //  no cities to update
            this.stage.progress.onProgress(1.0f);
            this.stage.completion.onComplete();
        }

    }

    @Override
    public void onError(TaskError error) {

        this.stage.completion.onError(error);

    }
}
