/*
 * Toggles the search bar when its close button is tapped, but only while openable is true.
 * Collapsing fades the open-search button out, empties the text, hides the keyboard and then calls
 * the search listener, so the listener sees an empty query. Expanding fades the button back in.
 */
package com.seldatra.netg.views.search;

import android.view.View;

class OpenCloseClickListener implements View.OnClickListener {
    final SearchView searchView;

    OpenCloseClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        // When openable is false, setIsOpenable has already forced expanded to true, and taps here
        // do nothing.
        if (searchView.openable) {
            if (searchView.expanded) {
                searchView.expanded = false;
                searchView.openSearchButton.startAnimation(searchView.fadeOutAnimation);
                searchView.searchEditText.setText("");
                searchView.hideSearch();
                searchView.searchListener.onSearch();
            } else {
                searchView.expanded = true;
                searchView.openSearchButton.startAnimation(searchView.fadeInAnimation);
            }
        }
    }
}
