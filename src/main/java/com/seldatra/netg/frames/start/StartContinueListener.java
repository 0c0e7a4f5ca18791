package com.seldatra.netg.frames.start;

import com.seldatra.netg.dialogs.CJAlertDialogFragment;

/**
 * Continue on the start's failure alert goes on to the destinations screen.
 */
class StartContinueListener implements CJAlertDialogFragment.AlertCallback {
    final StartActivity activity;

    StartContinueListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContinue() {
        activity.openDestinations();
    }
}
