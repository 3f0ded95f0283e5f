package com.jaltelio.QDReader.ui.v3.view;

import android.view.MotionEvent;
import android.view.View;

final class TopLayoutTouchListener implements View.OnTouchListener {
	final MainView owner;

	TopLayoutTouchListener(MainView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && owner.expanded) {
			MainView.requestToggle(owner);
			return true;
		}
		return false;
	}
}
