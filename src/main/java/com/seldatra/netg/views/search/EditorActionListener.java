/*
 * Keyboard action handler for the search field. Pressing the search key runs the current search
 * listener and then hides the overlay, focus and keyboard.
 */
package com.seldatra.netg.views.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final SearchView searchView;

    EditorActionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchView.searchListener.onSearch();
            searchView.hideSearch();
            handled = true;
        }
        // True tells the editor the search action was consumed; any other action returns false and
        // keeps its default handling.
        return handled;
    }
}
