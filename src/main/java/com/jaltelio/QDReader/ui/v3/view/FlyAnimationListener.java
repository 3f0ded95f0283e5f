package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class FlyAnimationListener implements Animation.AnimationListener {
	final ImageView checkIcon;

	FlyAnimationListener(UnitBuyView owner) {
		checkIcon = owner.checkIcon;
	}

	FlyAnimationListener(RentUnitView owner) {
		checkIcon = owner.checkIcon;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		checkIcon.setVisibility(View.GONE);
	}
}
