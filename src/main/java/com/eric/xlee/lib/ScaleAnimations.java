/*
 * Scales a view on both axes with property animators and tracks whether an animation is running in
 * one static flag shared by every call. Only animations given an AnimationStateListener update
 * that flag. Each start method builds an AnimatorSet, attaches the listener if there is one,
 * starts the set and returns it. A null view returns null and nothing runs.
 */
package com.eric.xlee.lib;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

public class ScaleAnimations {
	private static AnimationStateListener defaultListener = new AnimationStateListener();
	private static Interpolator interpolator = new AccelerateDecelerateInterpolator();
	/**
	 * Every AnimationStateListener sets this true on start or repeat and false on end or cancel,
	 * so with several sets running the last callback wins.
	 */
	private static boolean animating = false;

	public static class AnimationStateListener implements Animator.AnimatorListener {

		@Override
		public void onAnimationCancel(Animator animation) {
			animating = false;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			animating = false;
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
			animating = true;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			animating = true;
		}
	}

	public static AnimatorSet startScale(View view, int duration, float x, float y) {
		return startScale(view, duration, x, y, null);
	}

	public static AnimatorSet startScale(View view, int duration, float x, float y, AnimationStateListener listener) {
		if (view == null) {
			return null;
		}
		// With a single value, each animator runs from the view's current scale to the target; for
		// example, x = 1.2 grows a view at 1.0 to 1.2.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", x);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", y);
		AnimatorSet scaleSet = new AnimatorSet();
		scaleSet.setDuration(duration);
		scaleSet.setInterpolator(interpolator);
		scaleSet.play(scaleX).with(scaleY);
		if (listener != null) {
			scaleSet.addListener(listener);
		}
		scaleSet.start();
		return scaleSet;
	}

	public static AnimatorSet startTextScale(TextView view, int duration, float x, float y, AnimationStateListener listener) {
		if (view == null) {
			return null;
		}
		// Unlike startScale, both axes run from x to y, so x and y are the start and end scale;
		// for example, 1.0 and 1.5 scale uniformly from 1.0 to 1.5.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", x, y);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", x, y);

		AnimatorSet scaleSet = new AnimatorSet();
		scaleSet.playTogether(scaleX, scaleY);
		if (listener != null) {
			scaleSet.addListener(listener);
		}
		scaleSet.start();
		return scaleSet;
	}
}
