/*
 * Clears the ShakeActivity searching flag whenever the sliding drawer finishes closing, which
 * undoes what the open listener sets.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.SlidingDrawer;

final class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	final ShakeActivity activity;

	DrawerCloseListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawerClosed() {
		ShakeActivity.setSearchingFlag(activity, false);
	}
}
