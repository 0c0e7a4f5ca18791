/*
 * Toggles the second part of the venue description and swaps the link text between show more and
 * show less.
 */
package com.seldatra.netg.frames.venue;

import android.view.View;

import com.seldatra.netg.R;

class ShowMoreClickListener implements View.OnClickListener {
    final VenueActivity activity;

    ShowMoreClickListener(VenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.secondIsOpen) {
            activity.showMore.setText(R.string.show_more);
            activity.secondDescription.setVisibility(View.GONE);
        } else {
            activity.showMore.setText(R.string.show_less);
            activity.secondDescription.setVisibility(View.VISIBLE);
        }
        // The flag is flipped after the views are updated, and onSaveInstanceState stores it, so
        // the open state survives recreation.
        activity.secondIsOpen = !activity.secondIsOpen;
    }
}
