/*
 * Handles a tap on a city row. A downloaded city opens its location screen. A city that is not
 * downloaded but is usable through Purchases gets the quick tip dialog, whose confirm callback
 * starts the download. Any other city gets the purchase dialog.
 */
package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.Purchases;
import com.seldatra.netg.dialogs.DialogUtils;
import com.seldatra.netg.frames.location.LocationActivity;
import com.seldatra.netg.map.City;

class DestinationClickListener implements View.OnClickListener {

    final DestinationAdapter adapter;
    final City destination;

    DestinationClickListener(DestinationAdapter adapter, City destination) {
        this.adapter = adapter;
        this.destination = destination;
    }

    @Override
    public void onClick(View v) {
        if (destination.isDownloaded()) {
            LocationActivity.launch(adapter.activity, destination);
        } else {
            if (Purchases.isUsable(destination)) {
                DialogUtils.showQuickTip(adapter.activity, new DownloadConfirmListener(this));
            } else {
                DialogUtils.showPurchase(adapter.activity, destination);
            }
        }
    }



}
