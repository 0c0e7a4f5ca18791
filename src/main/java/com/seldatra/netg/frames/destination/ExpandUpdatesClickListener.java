/*
 * The fragment's updatesExpanded flag is the state shared with the fragment. The listener reads it
 * to choose between collapsing and expanding, and sets it after it changes the container. The
 * fragment builds each row and each separator.
 */
package com.seldatra.netg.frames.destination;

import android.view.View;
import android.widget.LinearLayout;

import com.seldatra.netg.map.City;

import java.util.ArrayList;

/**
 * Toggles the settings update list. Collapsing clears the container; expanding adds one download
 * item and one separator per city.
 */
class ExpandUpdatesClickListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final LinearLayout container;
    final ArrayList<City> destinations;

    ExpandUpdatesClickListener(SettingsFragment fragment, LinearLayout linearLayout, ArrayList<City> citiesToUpdate) {
        this.fragment = fragment;
        container = linearLayout;
        destinations = citiesToUpdate;
    }

    @Override
    public void onClick(View v) {
        if (fragment.updatesExpanded) {
            // remove all views
            container.removeAllViews();
            fragment.updatesExpanded = false;
        } else if (destinations.size() > 0) {
            // An empty list leaves the container and the flag as they are, so the next click tries
            // to expand again. A non-empty list runs the loop at least once, so the flag always
            // ends true; for example, 3 cities give 6 child views.
            boolean hasUpdatable = false;
            for (City destination : destinations) {
                container.addView(fragment.createDownloadItem(destination));
                container.addView(fragment.createSeparator());
                hasUpdatable = true;
            }
            if (hasUpdatable) {
                fragment.updatesExpanded = true;
            }
        }

    }

}
