/*
 * Downloads the main photo of each stored city on a new thread; execute returns before the work
 * ends.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

public class ItemsTask implements Task {

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {

        // download photos in new thread
        new Thread(new ItemsRunnable(this, progress, context, completion)).start();
    }
}
