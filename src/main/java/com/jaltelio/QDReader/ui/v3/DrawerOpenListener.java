/*
 * When the sliding drawer opens, sets the ShakeActivity searching flag to true and then asks the
 * activity to load recommended books.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.SlidingDrawer;

final class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	final ShakeActivity activity;

	DrawerOpenListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawerOpened() {
		ShakeActivity.setSearchingFlag(activity, true);
		activity.loadRecommendedBooks();
	}
}
