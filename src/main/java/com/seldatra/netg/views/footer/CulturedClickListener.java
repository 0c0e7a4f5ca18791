package com.seldatra.netg.views.footer;

import android.view.View;

class CulturedClickListener implements View.OnClickListener {
    final FooterView footerView;

    CulturedClickListener(FooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        // Works like a radio button: only cultured (A-Z for destinations) stays set, in the filter for
        // the current mode.
        if (footerView.isDestinationFilter) {
            footerView.destinationFilter.setRecentlyOpened(false);
            footerView.destinationFilter.setMostPopular(false);
            footerView.destinationFilter.setAlphabetical(true);
        } else {
            footerView.placeFilter.setTrending(false);
            footerView.placeFilter.setMostPopular(false);
            footerView.placeFilter.setCultured(true);
        }

        // Refresh first, then notify; the listener is optional.
        footerView.refreshState();

        if (footerView.filterChangeListener != null)
            footerView.filterChangeListener.onFilterChanged();
    }
}
