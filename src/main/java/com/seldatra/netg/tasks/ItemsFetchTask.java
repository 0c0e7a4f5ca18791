/*
 * Starts a new thread that downloads the stored photos of the given city that need an update.
 * execute returns at once, and the listeners are called from that thread.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.map.City;

public class ItemsFetchTask implements Task {

    City city;

    public ItemsFetchTask(City city) {
        this.city=city;
    }

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {

        // download photos in new thread
        new Thread(new ItemsFetchRunnable(this, progress, context, completion)).start();
    }

}
