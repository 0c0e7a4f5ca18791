/*
 * Closes the filter menu when the shadow behind it is tapped, clearing filterMenuOpen and fading
 * out both the shadow and buttons layouts.
 */
package com.seldatra.netg.views.footer;

import android.view.View;

class ShadowClickListener implements View.OnClickListener {
    final FooterView footerView;

    ShadowClickListener(FooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        // Disable/hide the menu
        footerView.filterMenuOpen = false;
        footerView.shadowLayout.startAnimation(footerView.fadeOutAnimation);
        footerView.buttonsLayout.startAnimation(footerView.fadeOutAnimation);
    }
}
