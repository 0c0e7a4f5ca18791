package com.seldatra.netg.views.footer;

import android.view.View;

class CulturedClickListener implements View.OnClickListener {
    final FooterView footerView;

    CulturedClickListener(FooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        // Works like a radio button: only flag C stays set, in the filter for the current mode.
        if (footerView.isDestinationFilter) {
            footerView.destinationFilter.setFlagA(false);
            footerView.destinationFilter.setFlagB(false);
            footerView.destinationFilter.setFlagC(true);
        } else {
            footerView.placeFilter.setFlagA(false);
            footerView.placeFilter.setFlagB(false);
            footerView.placeFilter.setFlagC(true);
        }

        // Refresh first, then notify; the listener is optional.
        footerView.refreshState();

        if (footerView.filterChangeListener != null)
            footerView.filterChangeListener.onFilterChanged();
    }
}
