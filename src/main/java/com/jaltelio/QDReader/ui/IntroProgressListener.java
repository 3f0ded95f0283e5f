/*
 * Tab listener that moves the intro's page indicator to the selected tab and redraws it with
 * postInvalidate; scroll callbacks are ignored.
 */
package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.ui.view.TabChangeListener;

final class IntroProgressListener implements TabChangeListener {
	IntroProgressListener(IntroActivity introActivity) {
		activity = introActivity;
	}

	@Override
	public final void onTabScrolled(int index) {}

	@Override
	public final void onTabSelected(int index) {
		activity.indicator.setSelectedIndex(index);
		activity.indicator.postInvalidate();
	}

	final IntroActivity activity;
}
