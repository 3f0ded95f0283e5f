/*
 * Receives the sliding drawer's scroll start and end events for ShakeActivity but does nothing
 * with them, since both callbacks are empty.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.SlidingDrawer;

final class DrawerScrollListener implements SlidingDrawer.OnDrawerScrollListener {
	final ShakeActivity activity;

	DrawerScrollListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollEnded() {
	}

	@Override
	public final void onScrollStarted() {
	}
}
