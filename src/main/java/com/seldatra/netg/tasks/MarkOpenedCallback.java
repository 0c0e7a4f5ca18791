package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.map.City;

/**
 * Stamps the city's last-open time when the wrapped task succeeds, then passes the result
 * on.
 */
class MarkOpenedCallback implements CompletionListener {

    final FirstCityTask loader;
    final City city;
    final Context context;
    final CompletionListener listener;

    MarkOpenedCallback(FirstCityTask loader, City city, Context context,
            CompletionListener listener) {
        this.loader = loader;
        this.city = city;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onComplete() {

        // The time is stored before the listener runs, so the listener already sees it. Errors
        // leave the city untouched.
        city.setLastOpen(context, AppHelper.currentTimeSeconds());
        listener.onComplete();

    }

    @Override
    public void onError(TaskError error) {
        listener.onError(error);
    }

}
