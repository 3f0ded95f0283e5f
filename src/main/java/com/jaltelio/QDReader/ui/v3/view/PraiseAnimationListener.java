package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Removes the "+1" view of a praise once its animation ends.
 */
final class PraiseAnimationListener implements Animation.AnimationListener {
	final ReadContainerView owner;
	private final View view;

	PraiseAnimationListener(ReadContainerView owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.post(new Runnable() {
			@Override
			public void run() {
				view.clearAnimation();
				owner.removeView(view);
			}
		});
	}
}
