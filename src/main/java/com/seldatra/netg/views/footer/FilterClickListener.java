package com.seldatra.netg.views.footer;

import android.view.View;

import com.seldatra.netg.frames.location.LocationPage;

class FilterClickListener implements View.OnClickListener {
    final FooterView footerView;

    FilterClickListener(FooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        // Don't allow the filter view to be visible while on
        // the settings page
        if (footerView.currentTab != LocationPage.SETTINGS) {
            // If the menu is open, then hide it again
            // otherwise, show it.
            if (footerView.filterMenuOpen) {
                // The flag records the target state as soon as the animation starts. A tap
                // mid-animation therefore reverses the direction.
                footerView.filterMenuOpen = false;
                footerView.shadowLayout.startAnimation(footerView.fadeOutAnimation);
                footerView.buttonsLayout.startAnimation(footerView.fadeOutAnimation);
            } else {
                // In both branches, both layouts get the same Animation so they fade together.
                footerView.filterMenuOpen = true;
                footerView.shadowLayout.startAnimation(footerView.fadeInAnimation);
                footerView.buttonsLayout.startAnimation(footerView.fadeInAnimation);
            }
        }
    }
}
