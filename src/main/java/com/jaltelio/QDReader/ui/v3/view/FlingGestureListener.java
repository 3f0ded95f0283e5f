/*
 * Detects a leftward horizontal fling over the chapter directory and hides the activity's menus;
 * every other gesture callback reports the event as unhandled.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener implements GestureDetector.OnGestureListener {
	final ChapterDirectoryView owner;

	FlingGestureListener(ChapterDirectoryView chapterDirectoryView) {
		owner = chapterDirectoryView;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Either event may be null, in which case no fling is reported.
		if (e1 == null || e2 == null) return false;

		// Start x must exceed end x by over 200 pixels, vertical drift must stay under 200, and
		// horizontal speed must exceed 200; e.g. x from 500 to 250 with 80 pixels of drift
		// qualifies.
		if (e1.getX() - e2.getX() > 200 && Math.abs(e1.getY() - e2.getY()) < 200 && Math.abs(velocityX) > 200) {
			owner.activity.hideMenus();
			return true;
		}
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
