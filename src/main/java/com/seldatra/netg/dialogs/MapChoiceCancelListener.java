/*
 * Handles the cancel button of the map choice dialog by dismissing it.
 */
package com.seldatra.netg.dialogs;

import android.view.View;

class MapChoiceCancelListener implements View.OnClickListener {
    final MapChoiceDialog dialog;

    MapChoiceCancelListener(MapChoiceDialog dialog) {
        this.dialog = dialog;
    }
    public void onClick(View v) {
        dialog.dismiss();
    }
}
