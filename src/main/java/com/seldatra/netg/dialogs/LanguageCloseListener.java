/*
 * Handles the continue button by dismissing the language dialog; the dialog's onStop then
 * refreshes the activity.
 */
package com.seldatra.netg.dialogs;

import android.view.View;

class LanguageCloseListener implements View.OnClickListener {
    final LanguageDialog dialog;

    LanguageCloseListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }
    public void onClick(View v) {
        dialog.dismiss();
    }
}
