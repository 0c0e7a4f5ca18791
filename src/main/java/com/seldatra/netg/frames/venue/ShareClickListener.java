/*
 * Shares the venue's name and category with a city name. The city comes from the activity when the
 * launcher passed one, and from the place's own favourite-city field otherwise.
 */
package com.seldatra.netg.frames.venue;

import android.view.View;

import com.seldatra.netg.AppHelper;

class ShareClickListener implements View.OnClickListener {
    final VenueActivity activity;

    ShareClickListener(VenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.city != null) {
            AppHelper.shareText(activity, activity.city.getLocalizedName(), activity.place.category.getLocalizedName(), activity.place.getLocalizedName());
        } else {
            AppHelper.shareText(activity, activity.place.getLocalizedCityForFavorite(), activity.place.category.getLocalizedName(), activity.place.getLocalizedName());
        }
    } }
