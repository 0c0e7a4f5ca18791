/*
 * Expands or collapses the settings panel of city download rows. The fragment's
 * updatePackagesPending flag serves as the shared open state between clicks.
 */
package com.seldatra.netg.frames.location;

import android.view.View;
import android.widget.LinearLayout;

import com.seldatra.netg.map.City;

import java.util.ArrayList;

class ToggleUpdatesClickListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final LinearLayout layout;
    final ArrayList<City> items;

    ToggleUpdatesClickListener(SettingsFragment fragment, LinearLayout layout, ArrayList<City> items) {
        this.fragment = fragment;
        this.layout = layout;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        if (fragment.updatePackagesPending) {
            layout.removeAllViews();
            fragment.updatePackagesPending = false;
        }
        else {
            boolean rowAdded = false;
            if (items.size() > 0) {
                for (City guide : items) {
                    // Unlike the maps toggle, every city gets a row and a separator, so rowAdded
                    // is true whenever the list is non-empty.
                    layout.addView(fragment.createDownloadItem(guide));
                    layout.addView(fragment.createSeparator());
                    rowAdded = true;
                }
                // An empty list leaves the flag false, so the panel stays closed and the next
                // click tries again.
                if (rowAdded)
                    fragment.updatePackagesPending = true;
            }
        }
    }
}
