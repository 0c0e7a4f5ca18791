/*
 * Runs the fade animation from resources on views, each view made visible as its animation begins;
 * fadeInSequence chains three such animations through FadeChainListener and
 * FadeChainSecondListener so each starts when the previous one ends.
 */
package com.seldatra.netg;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationHelper {

	public static void fadeIn(View view, long duration) {
		startFadeAnimation(view, duration, new ShowViewListener(view));
	}
	
	public static void startFadeAnimation(View view, long duration, Animation.AnimationListener listener) {
		Animation anim = AnimationUtils.loadAnimation(CJApplication.getInstance(), R.anim.getting_started);
		anim.setDuration(duration);
		// With fill-after off, the animation's transformation is not kept on the view once it
		// ends.
		anim.setFillAfter(false);		
		anim.setAnimationListener(listener);
		view.startAnimation(anim);
	}

	// Animates the three views one after another, each for the same duration.
	public static void fadeInSequence(View text1, View text2, View buttons, long duration) {
		startFadeAnimation(text1, duration, new FadeChainListener(text1, text2, duration, buttons));			
	}
	
	
}
