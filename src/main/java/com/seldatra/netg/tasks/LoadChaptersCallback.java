package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.LocalePrefs;
import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.map.City;

import java.util.ArrayList;

class LoadChaptersCallback implements CompletionListener {
    final DownloadStage stage;

    LoadChaptersCallback(DownloadStage stage) {
        this.stage=stage;
    }

    @Override
    public void onComplete() {

        Context context = this.stage.context;


        // update locations package update time
        LocalePrefs.setCitiesUpdate(context, this.stage.startTime);

        // check for chapters to work through
        CityTable cityTable = new CityTable(context);
        ArrayList<City> chapters = cityTable.getDownloadedCities();
        cityTable.close();
        if (chapters.size() > 0) {
            ChainTask start = null;
            // Built back to front so each link holds the next and the head has index 0. With 3
            // chapters the links report 0, 1/3, 2/3.
            for (int i = chapters.size() - 1; i >= 0; i--) {
                start = new ChainTask(chapters.get(i), chapters.size(), i, start);
            }

            // The chain's own completion ends the whole timed task.
            start.execute(context, new ChapterProgress(this), this.stage.completion);
        } else {

            //  no chapters to update
            this.stage.progress.onProgress(1.0f);
            this.stage.completion.onComplete();
        }

    }

    @Override
    public void onError(TaskError error) {

        this.stage.completion.onError(error);

    }
}
