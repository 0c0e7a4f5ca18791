package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.api.ApiClient;
import com.seldatra.netg.map.City;

/**
 * Fetches the places of one chapter and stores them together with that chapter.
 */
public class ChapterFetchTask implements Task {

    City chapter;

    public ChapterFetchTask(City chapter) {
        this.chapter= chapter;
    }

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {

        progress.onProgress(0f);

        // load places for this chapter
        ApiClient.loadPlaces(chapter, new ChapterFetchCallback(this, completion, context, progress));
    }
}
