package com.jaltelio.QDReader.ui.v3.view;

import android.view.MotionEvent;
import android.view.View;

final class PluginButtonTouchListener implements View.OnTouchListener {
	final MainView owner;

	PluginButtonTouchListener(MainView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			MainView.requestToggle(owner);
		}
		return true;
	}
}
