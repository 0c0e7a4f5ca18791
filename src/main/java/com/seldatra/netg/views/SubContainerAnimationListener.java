/*
 * Shows the sub container as its slide-in animation starts and, when the animation ends, pins the
 * container in place with a bottom margin of bottomOffset.
 */
package com.seldatra.netg.views;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

class SubContainerAnimationListener implements Animation.AnimationListener {

    final MoreItemClickListener owner;

    SubContainerAnimationListener(MoreItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.menu.subContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) owner.menu.subContainer
                .getLayoutParams();
        params.bottomMargin = owner.menu.bottomOffset;
        // Fill-after is off, so this margin keeps the container where the animation ended; a
        // bottomOffset of 100 holds it 100px above the bottom.
        owner.menu.subContainer.clearAnimation();
        owner.menu.subContainer.setLayoutParams(params);
        owner.menu.subContainer.requestLayout();
    }

}
