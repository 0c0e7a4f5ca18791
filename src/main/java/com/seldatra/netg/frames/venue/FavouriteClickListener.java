/*
 * Hands a tap on the favourites area to the activity, which flips the saved state and repaints the
 * heart.
 */
package com.seldatra.netg.frames.venue;

import android.view.View;

class FavouriteClickListener implements View.OnClickListener {
   final VenueActivity activity;

   FavouriteClickListener(VenueActivity activity) {
       this.activity = activity;
   }

   @Override
   public void onClick(View v) {
       activity.toggleFavourite();
   } }
