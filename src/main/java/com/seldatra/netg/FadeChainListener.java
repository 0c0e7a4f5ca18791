package com.seldatra.netg;

import android.view.View;
import android.view.animation.Animation;

/**
 * First link of the chain. It shows view on start, then fades nextView. FadeChainSecondListener
 * reads nextView, duration and target from this object.
 */
final class FadeChainListener implements Animation.AnimationListener {
	final View view;
	final View nextView;
	final long duration;
	final View target;

	FadeChainListener(View view, View nextView, long duration, View target) {
		this.view = view;
		this.nextView = nextView;
		this.duration = duration;
		this.target = target;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		AnimationHelper.startFadeAnimation(nextView, duration, new FadeChainSecondListener(this));				
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }
}
