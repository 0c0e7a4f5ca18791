package com.seldatra.netg.dialogs;

import android.app.Activity;

/**
 * Dismisses the activity's progress dialog. Posted, it runs after the fragment transactions that
 * are pending at the time.
 */
class ProgressDismissRunnable implements Runnable {
    final Activity activity;

    ProgressDismissRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressDialog.dismissProgress(activity);
    }
}
