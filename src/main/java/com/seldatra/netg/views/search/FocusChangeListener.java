/*
 * Shows SearchView's clickable frame when the search field gains focus. Losing focus changes
 * nothing here; hideSearch is what hides the frame.
 */
package com.seldatra.netg.views.search;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final SearchView searchView;

    FocusChangeListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            searchView.clickableFrame.setVisibility(View.VISIBLE);
        }
    }
}
