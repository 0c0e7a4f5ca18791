/*
 * Animation listener that only makes its view visible when the animation starts, so a hidden view
 * appears as it fades in.
 */
package com.seldatra.netg;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewListener implements Animation.AnimationListener {
	final View view;

	ShowViewListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);		
	}

	@Override
	public void onAnimationEnd(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
