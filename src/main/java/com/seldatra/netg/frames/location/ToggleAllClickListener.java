package com.seldatra.netg.frames.location;

import android.view.View;
import android.widget.LinearLayout;

import com.seldatra.netg.map.City;

import java.util.ArrayList;

/**
 * Expands or collapses the download rows in layout. The fragment's updatePackagesPending is true
 * while the rows are shown.
 */
class ToggleAllClickListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final LinearLayout layout;
    final ArrayList items;

    ToggleAllClickListener(SettingsFragment fragment, LinearLayout layout, ArrayList items) {
        this.fragment = fragment;
        this.layout = layout;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        // Already expanded, so clear the rows and set the flag back to false.
        if (fragment.updatePackagesPending) {
            layout.removeAllViews();
            fragment.updatePackagesPending = !fragment.updatePackagesPending;
        }
        else {
            boolean showSeparator = false;
            // Each item adds a row and a separator, so n items give 2n child views. An empty list
            // adds nothing and leaves the flag false.
            if (items.size() > 0) {
                for (Object item : items) {
                    City guide = (City) item;
                    layout.addView(fragment.createDownloadItem(guide));
                    layout.addView(fragment.createSeparator());
                    showSeparator = true;
                }
                // The flag is always false on this path, so the ternary sets it to true.
                if (showSeparator)
                    fragment.updatePackagesPending = fragment.updatePackagesPending ? false : true;
            }
        }
    }
}
