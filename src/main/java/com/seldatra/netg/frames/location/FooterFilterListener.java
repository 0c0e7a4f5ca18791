/*
 * Reloads the current page through its onComplete whenever the footer place filter changes, so
 * pages that read that filter re-query.
 */
package com.seldatra.netg.frames.location;

import com.seldatra.netg.views.footer.FooterView;

class FooterFilterListener implements FooterView.FilterChangeListener {

    final LocationActivity activity;

    FooterFilterListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged() {
        activity.currentFragment.onComplete();
    }
}
