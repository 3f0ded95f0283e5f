/*
 * Lets the user drag BrowserView's dragView up and down by the finger's travel, clamped between
 * the top and maxBottom, and stores the new top in panelTop.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.MotionEvent;
import android.view.View;

final class PanelDragTouchListener implements View.OnTouchListener {

	PanelDragTouchListener(BrowserView browserview) {
		panel = browserview;
		dragging = false;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		boolean flag = true;
		switch (motionevent.getAction()) {
		default:
			return false;
		case 0:
			downY = (int) motionevent.getRawY();
			return false;
		case 2:
			int i = (int) motionevent.getRawY() - downY;
			// Moves under 20 pixels are passed on until a drag starts. For example, a down at 300
			// followed by a move to 325 starts a drag of 25.
			if (dragging || i <= -20 || i >= 20) {
				dragging = flag;
			} else {
				dragging = false;
				return false;
			}
			int j = i + panel.dragView.getTop();
			int k = i + panel.dragView.getBottom();
			// Clamping keeps the height fixed: going above 0 pins the top at 0, and going past
			// maxBottom pins the bottom there.
			if (j < 0) {
				k = 0 + panel.dragView.getHeight();
				j = 0;
			}
			if (k > panel.maxBottom) {
				k = panel.maxBottom;
				j = k - panel.dragView.getHeight();
			}
			panel.dragView.layout(0, j, panel.dragView.getRight(), k);
			panel.panelTop = j;
			// Resetting downY makes each move step relative to the previous event.
			downY = (int) motionevent.getRawY();
			return flag;
		case 1:
			// An up that ends a drag is consumed; any other up is passed on.
			if (dragging) {
				dragging = false;
				return flag;
			}
			break;
		}
		return false;
	}

	final BrowserView panel;
	int downY;
	boolean dragging;

}
