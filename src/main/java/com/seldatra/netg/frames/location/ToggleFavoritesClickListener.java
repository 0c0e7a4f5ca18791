package com.seldatra.netg.frames.location;

import android.view.View;
import android.widget.LinearLayout;

import com.seldatra.netg.map.City;

import java.util.ArrayList;

/**
 * Expands or collapses the map rows in layout, with the fragment's downloadMapsPending marking the
 * expanded state.
 */
class ToggleFavoritesClickListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final LinearLayout layout;
    final ArrayList items;

    ToggleFavoritesClickListener(SettingsFragment fragment, LinearLayout layout, ArrayList items) {
        this.fragment = fragment;
        this.layout = layout;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        if (fragment.downloadMapsPending) {
            layout.removeAllViews();
            fragment.downloadMapsPending = !fragment.downloadMapsPending;
        }
        else {
            boolean showSeparator = false;
            if (items.size() > 0) {
                for (Object item : items) {
                    City guide = (City) item;
                    // Only guides with bounds get a map row and a separator.
                    if (guide.hasBounds()) {
                        layout.addView(fragment.createMapItem(guide));
                        layout.addView(fragment.createSeparator());
                        showSeparator = true;
                    }
                }
                // If no guide has bounds, nothing is added and the flag stays false. For example,
                // 3 guides with 1 bounded give 2 child views and a true flag.
                if (showSeparator)
                    fragment.downloadMapsPending = fragment.downloadMapsPending ? false : true;
            }
        }
    }
}
