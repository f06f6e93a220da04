/*
 * When a watched animation ends, starts a one-second follow-up on the stored view. The view
 * shrinks from 1.8 times its size back to normal about its centre while it fades in from 30% to
 * full opacity. The start and repeat callbacks do nothing.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

class AnimationEndListener implements Animation.AnimationListener {
	private final View view;
	final GoodnightActivity activity;

	AnimationEndListener(GoodnightActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Passing true makes the set's DecelerateInterpolator apply to both children, so the zoom
        // and the fade slow down together.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.8F, 1.0F, 1.8F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3F, 1.0F);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setFillAfter(false);
        view.startAnimation(animationSet);
    }
}
