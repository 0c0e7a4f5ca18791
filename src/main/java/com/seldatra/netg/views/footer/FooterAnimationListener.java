/*
 * Keeps the shadow and buttons layouts' visibility in step with the fade animations, using one
 * listener instance for both fade-in and fade-out. Both layouts are made invisible when an
 * animation starts or repeats. When it ends, they stay invisible after fade-out and become visible
 * after any other animation.
 */
package com.seldatra.netg.views.footer;

import android.view.View;
import android.view.animation.Animation;

class FooterAnimationListener implements Animation.AnimationListener {
    final FooterView footerView;

    FooterAnimationListener(FooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The check compares identity, so only the exact fadeOutAnimation instance loaded in
        // FooterView counts as fading out.
        if (animation == footerView.fadeOutAnimation) {
            footerView.shadowLayout.setVisibility(View.INVISIBLE);
            footerView.buttonsLayout.setVisibility(View.INVISIBLE);
        } else {
            footerView.shadowLayout.setVisibility(View.VISIBLE);
            footerView.buttonsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        footerView.shadowLayout.setVisibility(View.INVISIBLE);
        footerView.buttonsLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        footerView.shadowLayout.setVisibility(View.INVISIBLE);
        footerView.buttonsLayout.setVisibility(View.INVISIBLE);
    }
}
