/*
 * Starts one city's offline map download on the main thread. Execute only posts the work, so it
 * returns before the download begins, whatever thread calls it.
 */
package com.seldatra.netg.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldatra.netg.map.City;

public class OfflineMapDownloadTask implements Task {

    public final City city;

    public OfflineMapDownloadTask(City city) {
        this.city = city;
    }

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener listener) {
        new Handler(Looper.getMainLooper()).post(
                new OfflineMapDownloadRunnable(this, context, progress, listener));
    }

}
