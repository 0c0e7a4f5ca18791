/*
 * Footer logo listener that leaves the city screen at once through finishWithResult, from any
 * page, skipping the back step to MAIN.
 */
package com.seldatra.netg.frames.location;

import android.view.View;

class LogoClickListener implements View.OnClickListener {

    final LocationActivity activity;

    LogoClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
