/*
 * Expands or collapses the settings panel of offline map rows. The fragment's downloadMapsPending
 * flag serves as the shared open state between clicks.
 */
package com.seldatra.netg.frames.location;

import android.view.View;
import android.widget.LinearLayout;

import com.seldatra.netg.map.City;

import java.util.ArrayList;

class ToggleMapsClickListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final LinearLayout layout;
    final ArrayList<City> items;

    ToggleMapsClickListener(SettingsFragment fragment, LinearLayout layout, ArrayList<City> items) {
        this.fragment = fragment;
        this.layout = layout;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        // When the panel is open, clearing both the layout and the flag collapses it.
        if (fragment.downloadMapsPending) {
            layout.removeAllViews();
            fragment.downloadMapsPending = false;
        }
        else {
            // The flag is set only when at least one row was added. With no cities, or none with
            // bounds, the next click tries to expand again.
            boolean rowAdded = false;
            if (items.size() > 0) {
                for (City guide : items) {
                    // Only cities with bounds get a map row, each followed by a separator.
                    if (guide.hasBounds()) {
                        layout.addView(fragment.createMapItem(guide));
                        layout.addView(fragment.createSeparator());
                        rowAdded = true;
                    }
                }
                if (rowAdded)
                    fragment.downloadMapsPending = true;
            }
        }
    }
}
