/*
 * Touch listener that feeds each touch event to HtmlReadActivity's gesture detector and returns
 * false, so the view still receives the event.
 */
package com.jaltelio.QDReader.ui;

import android.view.MotionEvent;
import android.view.View;

final class HtmlReadTouchListener implements View.OnTouchListener {
	HtmlReadTouchListener(HtmlReadActivity htmlReadActivity) {
		activity = htmlReadActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);
		return false;
	}

	final HtmlReadActivity activity;
}
