/*
 * Gesture listener for HtmlReadActivity that reacts only to a single tap in the central ninth of
 * the screen, where it may open the more menu. Every callback returns false, so no gesture is
 * reported as consumed.
 */
package com.jaltelio.QDReader.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jaltelio.QDReader.model.TitleDescription;

final class HtmlReadGestureListener implements GestureDetector.OnGestureListener {
	HtmlReadGestureListener(HtmlReadActivity htmlReadactivity) {
		activity = htmlReadactivity;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {}

	@Override
	public final boolean onSingleTapUp(MotionEvent motionevent) {
		// A tap in the middle of the screen opens the menu when SettingPopMenu is unset or "0"
		if (motionevent.getX() > activity.displayWidth / 3
				&& motionevent.getX() < (activity.displayWidth / 3) * 2
				&& motionevent.getY() > activity.displayHeight / 3
				&& motionevent.getY() < (activity.displayHeight / 3) * 2) {
			// Reached only for taps strictly inside the middle third on both axes: with
			// displayWidth 1080, x must lie between 360 and 720.
			TitleDescription titledescription = activity.getDataStore().getSetting(
					"SettingPopMenu");
			if (titledescription == null
					|| titledescription.titleText.equalsIgnoreCase("0"))
				activity.optionsHelper.openMore();
		}
		return false;
	}

	final HtmlReadActivity activity;
}
