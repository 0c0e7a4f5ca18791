/*
 * Runs when the main container's slide-up animation ends, replacing the animated shift with a real
 * negative top margin of topOffset.
 */
package com.seldatra.netg.views;

import android.view.animation.Animation;
import android.widget.LinearLayout;

class MainContainerAnimationListener implements Animation.AnimationListener {

    final MoreItemClickListener owner;

    MainContainerAnimationListener(MoreItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) owner.menu.mainContainer
                .getLayoutParams();
        containerParams.setMargins(0, -owner.menu.topOffset, 0, 0);

        // Clearing the animation and then setting the margin leaves the container where the
        // animation ended; a topOffset of 40 gives a top margin of -40.
        owner.menu.mainContainer.clearAnimation();
        owner.menu.mainContainer.setLayoutParams(containerParams);
        owner.menu.mainContainer.requestLayout();
    }

}
