/*
 * Reacts to the Russian radio button: switches the app to Russian when it becomes checked, then
 * refreshes the dialog labels in either case.
 */
package com.seldatra.netg.dialogs;

import android.widget.CompoundButton;

import com.seldatra.netg.CJApplication;

class RussianCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LanguageDialog dialog;

    RussianCheckListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            CJApplication.switchToRussian();
        }
        dialog.refreshLabels();
    }
}
