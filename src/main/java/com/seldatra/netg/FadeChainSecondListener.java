/*
 * Second link of the fade chain: it shows the parent's nextView as that view's fade starts, then
 * fades in the parent's target view when it ends.
 */
package com.seldatra.netg;

import android.view.View;
import android.view.animation.Animation;

class FadeChainSecondListener implements Animation.AnimationListener {

	final FadeChainListener parent;

	FadeChainSecondListener(FadeChainListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		parent.nextView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {					
		AnimationHelper.fadeIn(parent.target, parent.duration);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
