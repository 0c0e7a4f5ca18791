/*
 * Reports zero progress, then asks ApiClient to load cities using the stored cities-update value,
 * handing the result to a SaveResultCallback built from this task, the listener, the context and
 * the progress.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.LocalePrefs;
import com.seldatra.netg.api.ApiClient;

public class CheckLocationTask implements Task {
    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener listener) {
        progress.onProgress(0f);
        ApiClient.loadCities(LocalePrefs.getCitiesUpdate(context),
                new SaveResultCallback(this, listener, context, progress));
    }
}
