/*
 * Reveals the browser toolbar on any touch while it is hidden as GONE.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.MotionEvent;
import android.view.View;

final class ShowOnTouchListener implements View.OnTouchListener {

	final BrowserView owner;

	ShowOnTouchListener(BrowserView view) {
		this.owner = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (owner.toolbar.getVisibility() == View.GONE) {
			owner.toolbar.setVisibility(View.VISIBLE);
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}

}
