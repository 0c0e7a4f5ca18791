package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.api.ApiClient;
import com.seldatra.netg.map.City;

/**
 * One link in a chain of per-chapter count checks. Each link reports index/count, and its callback
 * starts the next link.
 */
public class ChainTask implements Task {

    ChainTask next;
    City chapter;
    private float count;
    private float index;

    public ChainTask(City step, float count, float index, ChainTask next) {
        this.chapter = step;
        this.count = count;
        this.index = index;
        this.next = next;
    }

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {

        // Count is a float, so the division is not integer division. For example, the third of
        // five links reports 2/5 = 0.4.
        progress.onProgress(index/count);

        ApiClient.loadPlacesCount(chapter, new ChapterStepCallback(this, completion, context, progress));
    }

}
