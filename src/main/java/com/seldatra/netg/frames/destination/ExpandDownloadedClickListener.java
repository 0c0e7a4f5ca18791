/*
 * Toggles the list of downloaded maps in the settings fragment. The fragment's mapsExpanded flag
 * holds the state across clicks: when it is set, a click clears the container; otherwise each city
 * with bounds gets a submenu row and a separator.
 */
package com.seldatra.netg.frames.destination;

import android.view.View;
import android.widget.LinearLayout;

import com.seldatra.netg.map.City;

import java.util.ArrayList;

class ExpandDownloadedClickListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final LinearLayout container;
    final ArrayList<City> destinations;

    ExpandDownloadedClickListener(SettingsFragment fragment, LinearLayout linearLayout, ArrayList<City> downloaded) {
        this.fragment = fragment;
        container = linearLayout;
        destinations = downloaded;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mapsExpanded) {
            // remove all views
            container.removeAllViews();
            fragment.mapsExpanded = false;
        } else if (destinations.size() > 0) {
            boolean hasUpdatable = false;
            for (City destination : destinations) {
                if (destination.hasBounds()) {
                    container.addView(fragment.createSubmenuItem(destination));
                    container.addView(fragment.createSeparator());
                    hasUpdatable = true;
                }
            }
            // If no city has bounds, nothing was added; the flag stays false and the next click
            // tries again.
            if (hasUpdatable) {
                fragment.mapsExpanded = true;
            }
        }

    }

}
