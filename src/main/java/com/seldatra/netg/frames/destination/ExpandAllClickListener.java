package com.seldatra.netg.frames.destination;

import android.view.View;
import android.widget.LinearLayout;

import com.seldatra.netg.map.City;

import java.util.ArrayList;

/**
 * Toggles the settings update list. Collapsing clears the container; expanding adds one download
 * item and one separator per city.
 */
class ExpandAllClickListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final LinearLayout container;
    final ArrayList destinations;

    ExpandAllClickListener(SettingsFragment fragment, LinearLayout linearLayout, ArrayList downloaded) {
        this.fragment = fragment;
        container = linearLayout;
        destinations = downloaded;
    }

    @Override
    public void onClick(View v) {
        if (fragment.updatesExpanded) {
            // remove all views
            container.removeAllViews();
            fragment.updatesExpanded = !fragment.updatesExpanded;
        } else if (destinations.size() > 0) {
            boolean hasUpdatable = false;
            // The list is raw, so a non-City entry throws ClassCastException here.
            for (City destination : (ArrayList<City>) destinations) {
                container.addView(fragment.createDownloadItem(destination));
                container.addView(fragment.createSeparator());
                hasUpdatable = true;
            }
            if (hasUpdatable) {
                // updatesExpanded is always false on this branch, so this sets it to true.
                fragment.updatesExpanded = fragment.updatesExpanded ? !fragment.updatesExpanded : true;
            }
        }

    }

}
