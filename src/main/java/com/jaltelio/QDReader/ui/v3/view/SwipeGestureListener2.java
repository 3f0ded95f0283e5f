/*
 * Recognises a right-to-left fling over the directory and asks the activity to hide its menus;
 * every other callback returns false, so ordinary taps and scrolls reach the list.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener2 implements GestureDetector.OnGestureListener {
	final BookDirectoryView owner;
	SwipeGestureListener2(BookDirectoryView bookDirectoryView) {
		this.owner = bookDirectoryView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if ((e1 != null) && (e2 != null)) {
			float vDX = e1.getX() - e2.getX();
			// A fling from x 600 to x 350 gives 250 and qualifies if vertical drift stays under
			// 200 px and horizontal speed exceeds 200 px per second; a left-to-right fling gives a
			// negative distance and is ignored.
			if ((vDX > 200.0f) && (Math.abs(e1.getY() - e2.getY()) < 200.0f) &&

			(Math.abs(velocityX) > 200.0f)) {
				owner.activity.hideMenus();
				return true;
			}
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}
}
