/*
 * Reloads the host's current fragment whenever the footer's filter changes, so its list follows
 * the new filter. Before any fragment has been created, it does nothing.
 */
package com.seldatra.netg.frames.destination;

import com.seldatra.netg.views.footer.FooterView;

class FooterFilterChangeListener implements FooterView.FilterChangeListener {

    final DestinationActivity activity;

    FooterFilterChangeListener(DestinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged() {
        if (activity.fragment != null) activity.fragment.onComplete();
    }
}
