/*
 * On search submit, reloads the current page so pages that read the search text re-query with it.
 */
package com.seldatra.netg.frames.location;

import com.seldatra.netg.views.search.SearchView;

class SearchSubmitListener implements SearchView.OnSearchListener {

    final LocationActivity activity;

    SearchSubmitListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch() {
        activity.currentFragment.onComplete();
    }
}
