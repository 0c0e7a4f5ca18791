/*
 * Toggles a venue's favorite state from a list row's swipe menu. It closes the menu 300 ms later
 * and switches the heart icon to match the new state.
 */
package com.seldatra.netg.frames.location;

import android.os.Handler;
import android.view.View;

import com.seldatra.netg.R;
import com.seldatra.netg.map.Favorite;

class FavoriteClickListener implements View.OnClickListener {

    final LocationAdapter adapter;
    final LocationAdapter.ViewHolder holder;
    final Favorite venue;

    FavoriteClickListener(LocationAdapter adapter, LocationAdapter.ViewHolder holder, Favorite venue) {
        this.adapter = adapter;
        this.holder = holder;
        this.venue = venue;
    }

    @Override
    public void onClick(View v) {
        // Close the swipe menu after a short delay
        new Handler().postDelayed(new SwipeCloseRunnable(this), 300);

        // Passes the negation of the current state, so each click flips it. The activity
        // location's name and English name are saved along with it.
        venue.saveFavorite(adapter.activity, !venue.isFavorite(),
                adapter.activity.location.name, adapter.activity.location.nameEng);
        // Reads the state again after the save instead of reusing the negated value, so the icon
        // shows whatever saveFavorite left.
        if (venue.isFavorite()) {
            holder.favoriteImage.setImageResource(R.mipmap.filled_heart);
        }
        else {
            holder.favoriteImage.setImageResource(R.mipmap.heart);
        }
    }
}
