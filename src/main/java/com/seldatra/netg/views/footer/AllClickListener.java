/*
 * Clears the trending, most popular and cultured place-filter flags on click, redraws the footer,
 * then tells any registered filter listener.
 */
package com.seldatra.netg.views.footer;

import android.view.View;

class AllClickListener implements View.OnClickListener {
    final FooterView footerView;

    AllClickListener(FooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        // Only placeFilter changes here, because setIsDestinationFilter hides the all button in
        // destination mode.
        footerView.placeFilter.setTrending(false);
        footerView.placeFilter.setMostPopular(false);
        footerView.placeFilter.setCultured(false);

        footerView.refreshState();

        if (footerView.filterChangeListener != null)
            footerView.filterChangeListener.onFilterChanged();
    }
}
