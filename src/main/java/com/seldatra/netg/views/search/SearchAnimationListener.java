/*
 * Shared listener for SearchView's fade-in and fade-out animations; it sets the open-search
 * button's visibility at each stage.
 */
package com.seldatra.netg.views.search;

import android.view.View;
import android.view.animation.Animation;

class SearchAnimationListener implements Animation.AnimationListener {
    final SearchView searchView;

    SearchAnimationListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Compared by identity: only the fade-out ends with the button invisible, and fade-in or
        // any other animation ends with it visible.
        if (animation == searchView.fadeOutAnimation) {
            searchView.openSearchButton.setVisibility(View.INVISIBLE);
        } else {
            searchView.openSearchButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        searchView.openSearchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Making the button visible at the start lets a fade-in from the invisible state actually
        // show.
        searchView.openSearchButton.setVisibility(View.VISIBLE);
    }
}
