/*
 * Negative-button handler: cancels the fragment's underlying dialog through the field, not through
 * the DialogInterface argument that shadows it.
 */
package com.seldatra.netg.dialogs;

import android.content.DialogInterface;

class MapboxCancelListener implements DialogInterface.OnClickListener {
    final MapboxVSUberDialog dialog;

    MapboxCancelListener(MapboxVSUberDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int id) {
        this.dialog.getDialog().cancel();
    }
}
