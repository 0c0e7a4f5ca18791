/*
 * Click handler for SearchView's clickable frame: a tap anywhere on it closes the search through
 * hideSearch.
 */
package com.seldatra.netg.views.search;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SearchView searchView;

    CloseClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        searchView.hideSearch();
    }
}
