/*
 * Opens the favorite at the clicked list position in the venue screen, passing null as the second
 * argument.
 */
package com.seldatra.netg.frames.destination;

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
        // The entries in places are indexed by the clicked position.
        Favorite choice = fragment.places.get(position);
        // This uses the fragment's getActivity, not its activity field; getActivity returns null
        // while the fragment is detached.
        VenueActivity.openVenue(fragment.getActivity(), null, choice);
    }
}
