/*
 * Sends a click on the favorites page's back button to the host's onBackPressed, so it acts like
 * the system back key.
 */
package com.seldatra.netg.frames.location;

import android.view.View;

class FavoriteBackClickListener implements View.OnClickListener {

    final FavoriteFragment fragment;

    FavoriteBackClickListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
