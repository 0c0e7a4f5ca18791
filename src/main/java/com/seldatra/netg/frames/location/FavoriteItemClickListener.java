/*
 * Opens the venue screen for the tapped favorite. It looks the favorite up in the fragment's
 * favorites list at the tapped grid position and passes null as the first venue argument.
 */
package com.seldatra.netg.frames.location;

import android.view.View;
import android.widget.AdapterView;

import com.seldatra.netg.frames.venue.VenueActivity;
import com.seldatra.netg.map.Favorite;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

    final FavoriteFragment fragment;

    FavoriteItemClickListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Favorite favorite = fragment.favorites.get(position);
        VenueActivity.openVenue(fragment.getActivity(), null, favorite);
    }
}
