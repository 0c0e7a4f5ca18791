package com.seldatra.netg.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldatra.netg.map.City;

public class MainThreadTaskRunner implements Task {

    public final City repository;

    public MainThreadTaskRunner(City repository) {
        this.repository = repository;
    }

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener listener) {
        new Handler(Looper.getMainLooper()).post(
                new RunTaskRunnable(this, context, progress, listener));
    }

}
