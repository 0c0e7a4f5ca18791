package com.seldatra.netg.views.footer;

import android.view.View;

class MostPopularClickListener implements View.OnClickListener {
    final FooterView footerView;

    MostPopularClickListener(FooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        // Works like a radio button: only most popular stays set, in the filter for the current mode.
        if (footerView.isDestinationFilter) {
            footerView.destinationFilter.setRecentlyOpened(false);
            footerView.destinationFilter.setMostPopular(true);
            footerView.destinationFilter.setAlphabetical(false);
        } else {
            footerView.placeFilter.setTrending(false);
            footerView.placeFilter.setMostPopular(true);
            footerView.placeFilter.setCultured(false);
        }

        // Refresh before notifying, so the listener sees the footer already showing the new
        // choice.
        footerView.refreshState();

        // Listener callback
        if (footerView.filterChangeListener != null)
            footerView.filterChangeListener.onFilterChanged();
    }
}
