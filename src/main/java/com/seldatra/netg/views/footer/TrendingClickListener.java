/*
 * Selects the first filter option like a radio button: it sets only recently opened in destination
 * mode, otherwise only trending, then redraws the footer and notifies any filter listener.
 */
package com.seldatra.netg.views.footer;

import android.view.View;

class TrendingClickListener implements View.OnClickListener {
    final FooterView footerView;

    TrendingClickListener(FooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        // In destination mode setCurrentTab labels this button as recent, matching the recently
        // opened flag set here.
        if (footerView.isDestinationFilter) {
            footerView.destinationFilter.setRecentlyOpened(true);
            footerView.destinationFilter.setMostPopular(false);
            footerView.destinationFilter.setAlphabetical(false);
        } else {
            footerView.placeFilter.setTrending(true);
            footerView.placeFilter.setMostPopular(false);
            footerView.placeFilter.setCultured(false);
        }

        footerView.refreshState();

        // Listener callback
        if (footerView.filterChangeListener != null)
            footerView.filterChangeListener.onFilterChanged();
    }
}
