/*
 * A tap acts like the back key by calling onBackPressed on the favorite fragment's activity.
 */
package com.seldatra.netg.frames.destination;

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
