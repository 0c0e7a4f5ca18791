/*
 * Hides the sub container once its slide-out animation ends. The container stays visible while it
 * moves, and INVISIBLE keeps its layout space instead of removing it as GONE would.
 */
package com.seldatra.netg.views;

import android.view.View;
import android.view.animation.Animation;

class SubContainerHideListener implements Animation.AnimationListener {

    final MoreItemClickListener owner;

    SubContainerHideListener(MoreItemClickListener owner) {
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
        owner.menu.subContainer.setVisibility(View.INVISIBLE);
    }

}
