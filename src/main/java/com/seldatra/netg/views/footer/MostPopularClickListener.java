package com.seldatra.netg.views.footer;

import android.view.View;

class MostPopularClickListener implements View.OnClickListener {
    final FooterView footerView;

    MostPopularClickListener(FooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        // Works like a radio button: only flag B stays set, in the filter for the current mode.
        if (footerView.isDestinationFilter) {
            footerView.destinationFilter.setFlagA(false);
            footerView.destinationFilter.setFlagB(true);
            footerView.destinationFilter.setFlagC(false);
        } else {
            footerView.placeFilter.setFlagA(false);
            footerView.placeFilter.setFlagB(true);
            footerView.placeFilter.setFlagC(false);
        }

        // Refresh before notifying, so the listener sees the footer already showing the new
        // choice.
        footerView.refreshState();

        // Listener callback
        if (footerView.filterChangeListener != null)
            footerView.filterChangeListener.onFilterChanged();
    }
}
