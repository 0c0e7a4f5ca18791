/*
 * Listener that does nothing, installed by every SearchView constructor so calls to searchListener
 * work before a real listener is set.
 */
package com.seldatra.netg.views.search;

class EmptySearchListener implements SearchView.OnSearchListener {
    final SearchView searchView;

    EmptySearchListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onSearch() {
        return;
    }
}
