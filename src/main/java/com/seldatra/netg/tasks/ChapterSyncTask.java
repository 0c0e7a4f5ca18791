package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.map.City;

public class ChapterSyncTask implements Task {

    private City chapter;

    public ChapterSyncTask(City chapter) {
        this.chapter=chapter;
    }

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {

        // Delegates entirely to WeightedTaskChain, passing the same listeners.
        new WeightedTaskChain(chapter).execute(context, progress, completion);
    }
}
